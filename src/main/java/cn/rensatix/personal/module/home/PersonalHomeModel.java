/*
 * Wraps the order statistics call: the parameters are turned into JSON with the inherited toJson
 * and passed to the service's getOrderStats, whose Observable is returned.
 */
package cn.rensatix.personal.module.home;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.OrderCountInfo;

import io.reactivex.Observable;

import java.util.Map;

public class PersonalHomeModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<OrderCountInfo>> getOrderCount(Map<?, ?> params) {
        return service.getOrderStats(toJson(params));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
