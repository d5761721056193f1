/*
 * Turns register-flow parameter maps into PersonalApi calls: sendSms for a verification code and
 * register for the account. Each call passes toJson(params) and returns an unsubscribed
 * Observable.
 */
package cn.rensatix.personal.module.register;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.Map;

public class RegisterModel extends BaseApi<PersonalApi> {
    public Observable<BaseResult<String>> requestSmsCode(Map<?, ?> params) {
        return service.sendSms(toJson(params));
    }

    public Observable<BaseResult<String>> requestRegister(Map<?, ?> params) {
        return service.register(toJson(params));
    }
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
