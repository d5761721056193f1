package cn.rensatix.personal.module.personal.phone;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import d.a.e_2;

import java.util.Map;

public class UpdatePhoneModel extends BaseApi<PersonalApi> {

    /**
     * Each body map is serialised with toJson before it reaches the PersonalApi service. The keys
     * are set by the presenter.
     */
    public e_2<BaseResult<String>> bindNewPhone(Map<?,?> body){
        return service.changePhone(toJson(body));
    }

    public e_2<BaseResult<String>> verifyOldPhone(Map<?,?> body){
        return service.checkSms(toJson(body));
    }

    public e_2<BaseResult<String>> sendSmsCode(Map<?,?> body) {
        return service.sendSms(toJson(body));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
