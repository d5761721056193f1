/*
 * Builds the login network calls: each method serializes its parameter map to JSON with toJson and
 * passes it to the matching PersonalApi service method. The Observable is returned unexecuted for
 * the presenter to run.
 */
package cn.rensatix.personal.module.login;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.User;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModel extends BaseApi<PersonalApi> {
    public Observable<BaseResult<String>> sendSmsCode(Map<?, ?> params) {
        return service.sendSms(toJson(params));
    }

    public Observable<BaseResult<User>> login(Map<?, ?> params) {
        return service.login(toJson(params));
    }


    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
