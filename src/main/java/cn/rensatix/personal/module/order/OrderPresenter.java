/*
 * Sends the order screen's requests: each method builds a parameter map, gets an Observable from
 * OrderModel, runs it through HttpRequest and reports the outcome to OrderView. Each subscription
 * goes to addDisposable on the base presenter, and each failure passes through the base callback
 * before its message is shown as a toast. The three item actions show a window loading indicator
 * and report success with the order number they were given, so the fragment can update its list
 * without reloading.
 */
package cn.rensatix.personal.module.order;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.OrderListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPresenter extends OrderBasePresenter {
    private OrderModel model = new OrderModel();

    void loadOrders(final int pageNo, final boolean isLoadMore, int orderStatus) {
        Map<String, Object> body = new HashMap<>();
        // A page size of 20 is the threshold that OrderListFragment.showOrders compares against to
        // detect the last page.
        body.put("pageSize", 20);
        body.put("pageNum", pageNo);
        body.put("status", orderStatus);
        // No window loading indicator is used here; the list's own refresh and load-more
        // indicators take its place and are closed in onFinish.
        HttpRequest.create(model.fetchOrders(body)).execute(new BaseResultCallback<List<OrderListInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                OrderPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getView().finishRefreshing();
            }

            @Override
            public void onSuccess(List<OrderListInfo> orderInfos) {
                // isLoadMore is passed back so the view knows whether to append the page or
                // replace the list.
                getView().showOrders(orderInfos, isLoadMore);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

    void deleteOrder(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        // The delete call takes a list of order numbers under orderNos, and this method sends a
        // one-element list.
        List<String> strings = new ArrayList<>();
        strings.add(orderNo);
        params.put("orderNos", strings);
        HttpRequest request = HttpRequest.create(model.deleteOrders(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                OrderPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // orderNo is final so the success callback can tell the view which entry to
                // remove.
                getView().onOrderDeleted(orderNo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

    void cancelOrder(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        // Cancel and confirm-receipt each send a single orderNo field.
        params.put("orderNo", orderNo);
        HttpRequest request = HttpRequest.create(model.cancelOrder(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                OrderPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // The view keeps the order in the list and only changes its status.
                getView().onOrderCancelled(orderNo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

    void receiptOrder(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HttpRequest request = HttpRequest.create(model.receiptOrder(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                OrderPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // The view sets the matching order to status 7.
                getView().onOrderReceived(orderNo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

}
