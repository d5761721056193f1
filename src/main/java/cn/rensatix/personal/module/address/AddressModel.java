/*
 * Wraps the address-list request. fetchAddresses turns the query map into JSON through the base
 * class, passes it to PersonalApi.listAddress, and returns that Observable unchanged.
 */
package cn.rensatix.personal.module.address;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AddressModel extends BaseApi<PersonalApi> {
  @Override
  protected Class<PersonalApi> getServiceClass() {
    return PersonalApi.class;
  }

  public Observable<BaseResult<List<AddressInfo>>> fetchAddresses(Map<?, ?> map) {
    return service.listAddress(toJson(map));
  }
}
