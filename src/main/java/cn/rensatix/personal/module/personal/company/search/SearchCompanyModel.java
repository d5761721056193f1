/*
 * Network model for company search, tied to the PersonalApi service interface through
 * getServiceClass.
 */
package cn.rensatix.personal.module.personal.company.search;

import cn.rensatix.base.BaseApi;
import cn.rensatix.personal.api.PersonalApi;

public class SearchCompanyModel extends BaseApi<PersonalApi>{



    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
