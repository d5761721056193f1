/*
 * Supplies the bill summary request. getServiceClass tells BaseApi to build a PersonalApi as
 * service, and requestBill returns its getBill Observable for BillPresenterImpl to execute.
 */
package cn.rensatix.personal.module.bill;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.BillInfo;

import io.reactivex.Observable;

import java.util.Map;

public class BillModel extends BaseApi<PersonalApi> {
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }

    public Observable<BaseResult<BillInfo>> requestBill(Map<?,?> params){
        return service.getBill();
    }

}
