/*
 * Loads the city page's list. getServiceClass names HomeApi as the interface behind service, and
 * fetchCities returns its hot-city call for the caller to subscribe to and handle.
 */
package cn.rensatix.home.module.city;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.home.api.HomeApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * 加载城市列表
 */
public class CityModel extends BaseApi<HomeApi> {
    @Override
    protected Class<HomeApi> getServiceClass() {
        return HomeApi.class;
    }

    /**
     * The whole city list shown on the page comes from getHotCities.
     */
    Observable<BaseResult<List<CityInfo>>> fetchCities() {
        return service.getHotCities();
    }
}
