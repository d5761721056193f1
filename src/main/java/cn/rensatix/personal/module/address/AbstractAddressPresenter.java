/*
 * Binds the base presenter to AddressView, so every address presenter drives that view type.
 */
package cn.rensatix.personal.module.address;

import cn.rensatix.base.BasePresenter;

public abstract class AbstractAddressPresenter extends BasePresenter<AddressView> {
}
