package cn.rensatix.personal.module.bill.detail;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.Project;

import d.a.e_2;

import java.util.List;
import java.util.Map;

public class BillDetailModel extends BaseApi<PersonalApi> {
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

    /**
     * The parameter map is serialised with toJson before it is sent. The service's result is
     * returned unchanged.
     */
    public e_2<BaseResult<List<BillDetail>>> requestDetails(Map<?,?> params){
        return service.getBillDetail(toJson(params));
    }

    /**
     * Serialised the same way as details. The presenter passes string page values here, not
     * numbers.
     */
    public e_2<BaseResult<List<Project>>> requestProjects(Map<?,?> params){
        return service.listProjects(toJson(params));
    }
}
