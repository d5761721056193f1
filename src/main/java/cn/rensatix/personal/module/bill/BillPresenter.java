/*
 * Abstract presenter base that ties BasePresenter to BillView; BillPresenterImpl supplies the
 * work.
 */
package cn.rensatix.personal.module.bill;

import cn.rensatix.base.BasePresenter;

public abstract class BillPresenter extends BasePresenter<BillView> {

}
