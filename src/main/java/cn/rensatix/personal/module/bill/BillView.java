/*
 * Contract that BillPresenterImpl uses to hand the loaded BillInfo summary to BillFragment.
 */
package cn.rensatix.personal.module.bill;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.BillInfo;

public interface BillView extends IBaseView {
    void showBill(BillInfo info);
}
