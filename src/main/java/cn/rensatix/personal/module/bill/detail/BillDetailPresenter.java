/*
 * Abstract presenter base that binds BasePresenter to BillDetailView; BillDetailPresenterImpl does
 * the loading.
 */
package cn.rensatix.personal.module.bill.detail;

import cn.rensatix.base.BasePresenter;

public abstract class BillDetailPresenter extends BasePresenter<BillDetailView> {
}
