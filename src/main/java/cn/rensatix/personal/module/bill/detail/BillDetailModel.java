/*
 * Builds the two bill-detail requests on the PersonalApi service that BaseApi creates from
 * getServiceClass. Each method turns its parameter map into JSON with the inherited toJson and
 * returns the service's Observable, leaving execution to BillDetailPresenterImpl.
 */
package cn.rensatix.personal.module.bill.detail;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.Project;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BillDetailModel extends BaseApi<PersonalApi> {
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

    public Observable<BaseResult<List<BillDetail>>> requestDetails(Map<?,?> params){
        return service.getBillDetail(toJson(params));
    }

    public Observable<BaseResult<List<Project>>> requestProjects(Map<?,?> params){
        return service.listProjects(toJson(params));
    }
}
