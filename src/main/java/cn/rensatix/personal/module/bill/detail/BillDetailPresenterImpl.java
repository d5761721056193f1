/*
 * Runs the bill detail and project list requests for BillDetailFragment. Each method fills a
 * parameter map, wraps the BillDetailModel Observable in an HttpRequest and registers its
 * subscription with the presenter. It reports back through BillDetailView: showDetails or
 * showProjects on success, a toast on failure, and also finishRefreshing when a detail load fails.
 */
package cn.rensatix.personal.module.bill.detail;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.Project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDetailPresenterImpl extends BillDetailPresenter {
    private BillDetailModel model = new BillDetailModel();

    void loadDetails(int pageNo,long startTime, long endTime, long pmId,boolean isMore) {
        Map<String, Object> params = new HashMap<>();
        // Zero means no filter, so a zero start, end or project id is left out of the request
        // entirely. Only pageNo and pageSize are always sent.
        if(startTime != 0)params.put("startTime",startTime);
        if(endTime != 0)params.put("endTime",endTime);
        if(pmId != 0)params.put("pmId", pmId);
        params.put("pageNo", pageNo);
        // Fixed page size of 20; BillDetailFragment treats any shorter page as the last one.
        params.put("pageSize", 20);
        HttpRequest request = HttpRequest.create(model.requestDetails(params));
        // Load-more gets no loading callback, while a first page or a refresh gets the view's
        // loading callback.
        request.setLoadingCallback(isMore ? null : LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<BillDetail>>() {

            @Override
            public void onSubscribe(Disposable subscription) {
                BillDetailPresenterImpl.this.addDisposable(subscription);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e("onFinish","onFinish");
            }

            @Override
            public void onSuccess(List<BillDetail> response) {
                // isMore is passed back so the fragment knows whether to append or replace.
                getView().showDetails(response,isMore);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
                // Stops both refresh indicators, since the fragment clears them itself only after
                // a success.
                getView().finishRefreshing();
            }
        });
    }

    void loadProjects() {
        Map<String, String> params = new HashMap<>();
        // One request for page 1 with up to 1000 projects, with the values sent as strings. The
        // window loading callback is used here instead of the default one.
        params.put("pageSize", "1000");
        params.put("pageNo", "1");
        HttpRequest request = HttpRequest.create(model.requestProjects(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<Project>>() {

            @Override
            public void onSubscribe(Disposable subscription) {
                BillDetailPresenterImpl.this.addDisposable(subscription);
            }

            @Override
            public void onSuccess(List<Project> response) {
                getView().showProjects(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
