/*
 * Wraps the PersonalApi calls for favorite stores. Each method turns its params map into JSON with
 * toJson and returns the service's Observable without subscribing; StorePresenter runs it through
 * HttpRequest.
 */
package cn.rensatix.personal.module.collection.store;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.Store;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class StoreModel extends BaseApi<PersonalApi> {

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
    public Observable<BaseResult<List<Store>>> fetchStores(Map<?, ?> params) {
        return service.listFavoriteStores(toJson(params));
    }
    public Observable<BaseResult<String>> cancelFavorites(Map<?, ?> params) {
        return service.removeFavorite(toJson(params));
    }
}
