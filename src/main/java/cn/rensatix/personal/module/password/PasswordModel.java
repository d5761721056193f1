/*
 * Serialises parameter maps to JSON and hands them to the PersonalApi service for the send-SMS,
 * check-SMS and forget-password calls, each returning an observable string result. getServiceClass
 * tells the base class which service interface to build.
 */
package cn.rensatix.personal.module.password;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.Map;

public class PasswordModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> verifySmsCode(Map<?, ?> params) {
        return service.checkSms(toJson(params));
    }

    public Observable<BaseResult<String>> resetPassword(Map<?, ?> params) {
        return service.forgetPassword(toJson(params));
    }

    public Observable<BaseResult<String>> sendSmsCode(Map<?, ?> params) {
        return service.sendSms(toJson(params));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

}
