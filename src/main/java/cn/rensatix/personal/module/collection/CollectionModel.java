/*
 * Turns request parameter maps into JSON and passes them to the PersonalApi favorites calls,
 * returning the resulting observables to the caller.
 */
package cn.rensatix.personal.module.collection;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.ProductInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CollectionModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> cancelFavorites(Map<?,?> params) {
        return service.removeFavorite(toJson(params));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

    public Observable<BaseResult<List<ProductInfo>>> queryFavorites(Map<?, ?> params) {
        return service.listFavorites(toJson(params));
    }
}
