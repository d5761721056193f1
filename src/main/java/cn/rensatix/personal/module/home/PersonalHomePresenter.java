/*
 * Fetches the signed-in user's order counts for the home page. loadOrderCount sends the user id
 * through PersonalHomeModel and routes the callback results to PersonalHomeView. The refresh
 * spinner is stopped when there is no user, in onFinish and in onFailure.
 */
package cn.rensatix.personal.module.home;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.OrderCountInfo;

import java.util.HashMap;
import java.util.Map;

public class PersonalHomePresenter extends BasePersonalHomePresenter {
    private PersonalHomeModel model;

    public PersonalHomePresenter() {
        this.model = new PersonalHomeModel();
    }

    void loadOrderCount() {
        // With no user there is no id to send and no callback will follow, so the spinner is
        // stopped here.
        if (UserManager.getUser() == null) {
            getView().stopRefreshing();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The request body is a single-entry map, for example {userId: 42}, which the model
        // serializes to JSON.
        params.put("userId", UserManager.getUser().getId());
        HttpRequest.create(model.getOrderCount(params))
                .execute(new BaseResultCallback<OrderCountInfo>() {
                    @Override
                    public void onError(ApiError error) {
                        PersonalHomePresenter.this.handleError(error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        PersonalHomePresenter.this.getView().stopRefreshing();
                    }

                    @Override
                    public void onSuccess(OrderCountInfo data) {
                        PersonalHomePresenter.this.getView().showOrderCount(data);
                    }

                    // After the base handling, the spinner is stopped and the server message is
                    // shown as a toast.
                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        PersonalHomePresenter.this.getView().stopRefreshing();
                        PersonalHomePresenter.this.getView().showToast(message);
                    }
                });
    }

}
