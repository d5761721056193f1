/*
 * Lets the presenter hand the loaded address list to the screen.
 */
package cn.rensatix.personal.module.address;

import cn.rensatix.base.IBaseView;
import cn.rensatix.base.model.AddressInfo;

import java.util.List;

public interface AddressView extends IBaseView {
  void showAddresses(List<AddressInfo> addressInfos);
}
