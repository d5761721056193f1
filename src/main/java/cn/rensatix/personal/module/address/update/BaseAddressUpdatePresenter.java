/*
 * Abstract presenter bound to AddressUpdateView; it declares no members of its own.
 */
package cn.rensatix.personal.module.address.update;

import cn.rensatix.base.BasePresenter;

public abstract class BaseAddressUpdatePresenter extends BasePresenter<AddressUpdateView> {


}
