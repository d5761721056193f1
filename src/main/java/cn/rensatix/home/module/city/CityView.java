/*
 * The callbacks through which the city presenter hands the full list and the search matches to the
 * screen.
 */
package cn.rensatix.home.module.city;

import cn.rensatix.base.IBaseView;
import cn.rensatix.base.model.CityInfo;

import java.util.List;

public interface CityView extends IBaseView {
    void showSearchResults(List<CityInfo> cityInfoList);

    void showCities(List<CityInfo> cities);
}
