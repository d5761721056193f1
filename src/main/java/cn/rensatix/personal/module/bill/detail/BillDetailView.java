/*
 * Callbacks that BillDetailPresenterImpl uses on BillDetailFragment: entries with an append flag,
 * the project list, and a request to stop the refresh indicators after a failure.
 */
package cn.rensatix.personal.module.bill.detail;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.Project;

import java.util.List;

public interface BillDetailView extends IBaseView {
    void showDetails(List<BillDetail> list,boolean isLoadMore);

    void showProjects(List<Project> list);

    void finishRefreshing();
}
