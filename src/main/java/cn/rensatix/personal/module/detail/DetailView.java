/*
 * Callbacks the presenter drives: the loaded detail, plus success notices for cancel, confirm and
 * delete that each carry the order number.
 */
package cn.rensatix.personal.module.detail;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.ProductDetail;

public interface DetailView extends IBaseView {
    void showDetail(ProductDetail detail);

    void onCancelSuccess(String orderNo);

    void onConfirmSuccess(String orderNo);

    void onDeleteSuccess(String orderNo);

}
