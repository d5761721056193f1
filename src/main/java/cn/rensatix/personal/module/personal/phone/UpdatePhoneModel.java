/*
 * Request layer for the phone change: each method turns its parameter map into JSON with toJson
 * and passes it to the matching PersonalApi call on the inherited service. It returns the
 * Observable without subscribing.
 */
package cn.rensatix.personal.module.personal.phone;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.Map;

public class UpdatePhoneModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> bindNewPhone(Map<?,?> body){
        return service.changePhone(toJson(body));
    }

    public Observable<BaseResult<String>> verifyOldPhone(Map<?,?> body){
        return service.checkSms(toJson(body));
    }

    public Observable<BaseResult<String>> sendSmsCode(Map<?,?> body) {
        return service.sendSms(toJson(body));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
