/*
 * Abstract base that ties BasePresenter to StoreView; StorePresenter extends it.
 */
package cn.rensatix.personal.module.collection.store;

import cn.rensatix.base.BasePresenter;

public abstract class BaseStorePresenter extends BasePresenter<StoreView> {
}
