/*
 * Sends a password change: the parameter map is passed through toJson to PersonalApi's
 * updatePassword, and the Observable is returned unsubscribed for the caller to execute.
 */
package cn.rensatix.personal.module.setting.password;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.Map;

public class UpdatePasswordModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> requestUpdatePassword(Map<?, ?> params) {
        return service.updatePassword(toJson(params));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
