/*
 * Names PersonalApi as its BaseApi service class and adds no requests of its own.
 */
package cn.rensatix.personal.module.personal.company;

import cn.rensatix.base.BaseApi;
import cn.rensatix.personal.api.PersonalApi;

public class CompanyModel extends BaseApi<PersonalApi> {
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
