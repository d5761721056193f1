/*
 * Wraps the PersonalApi service for address writes and for the region list. Each write method
 * passes its parameter map through the inherited toJson and returns the service's Observable as it
 * is. The presenter wraps that Observable in an HttpRequest to run it.
 */
package cn.rensatix.personal.module.address.update;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.CityModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AddressUpdateModel extends BaseApi<PersonalApi> {


    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

    public Observable<BaseResult<String>> addAddress(Map<?, ?> args) {
        return service.addAddress(toJson(args));
    }

    public Observable<BaseResult<List<CityModel>>> getAllCity() {
        return service.getAllCity();
    }

    public Observable<BaseResult<String>> editAddress(Map<?, ?> args) {
        return service.editAddress(toJson(args));
    }


    public Observable<BaseResult<String>> deleteAddress(Map<?, ?> args) {
        return service.deleteAddress(toJson(args));
    }
}
