/*
 * The abstract presenter for the city page: it loads cities and searches them on behalf of a
 * CityView.
 */
package cn.rensatix.home.module.city;

import cn.rensatix.base.BasePresenter;

public abstract class CityPresenter extends BasePresenter<CityView> {
    /**
     * 搜索输入的内容对应的城市
     */
    public abstract void search(String keyword);

    public abstract void loadCities();
}
