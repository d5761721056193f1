/*
 * Turns form values into request maps and runs the matching AddressUpdateModel call to add, edit
 * or delete an address, or to list the regions. Each request shows a window loading callback built
 * from the view and reports back to it. Success calls the matching AddressUpdateView method, a
 * failure result shows the server message as a toast, and an ApiError goes to the inherited
 * handleError. Every write request carries the current user's id, or an empty string when no one
 * is logged in.
 */
package cn.rensatix.personal.module.address.update;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.CityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAddressPresenter extends BaseAddressUpdatePresenter {

    /**
     * One model instance serves all four requests.
     */
    private AddressUpdateModel model = new AddressUpdateModel();

    void addAddress(String consigneeName, String tel, String province, String city, String county, String addressDetail, String isDefault) {
        Map<String, Object> params = new HashMap<>();
        params.put("consigneeName", consigneeName);
        params.put("tel", tel);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("addressDetail", addressDetail);
        params.put("isDefault", isDefault);
        // When no user is logged in the request is still sent, with an empty userId.
        params.put("userId", UserManager.isLoggedIn() ? UserManager.getUser().getId() : "");
        HttpRequest request = HttpRequest.create(model.addAddress(params));
        // The loading window is built from the view as it is at call time.
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                getView().onAddSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The base callback's handling runs first, then the message is shown to the user.
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }

            @Override
            public void onError(ApiError apiError) {
                // An ApiError goes to the presenter's handleError instead of a toast.
                UpdateAddressPresenter.this.handleError(apiError);
            }
        });
    }

    /**
     * Takes no parameters and returns the whole region tree as one flat list; CityListDialog does
     * all filtering locally.
     */
    void loadCities() {
        HttpRequest request = HttpRequest.create(model.getAllCity());
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<CityModel>>() {

            @Override
            public void onSuccess(List<CityModel> data) {
                // The fragment caches this list and opens the region dialog.
                getView().onCitiesLoaded(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }

            @Override
            public void onError(ApiError apiError) {
                UpdateAddressPresenter.this.handleError(apiError);
            }
        });
    }

    void editAddress(String id, String consigneeName, String tel, String province, String city, String county, String addressDetail, String isDefault) {
        Map<String, Object> params = new HashMap<>();
        // Same fields as addAddress, plus the id of the address being changed.
        params.put("id", id);
        params.put("consigneeName", consigneeName);
        params.put("tel", tel);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("addressDetail", addressDetail);
        params.put("isDefault", isDefault);
        params.put("userId", UserManager.isLoggedIn() ? UserManager.getUser().getId() : "");
        HttpRequest request = HttpRequest.create(model.editAddress(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // The fragment goes back once the edit succeeds.
                getView().onUpdateSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }

            @Override
            public void onError(ApiError apiError) {
                UpdateAddressPresenter.this.handleError(apiError);
            }
        });
    }

    void deleteAddress(String id) {
        Map<String, Object> params = new HashMap<>();
        // Only the address id and the user id are sent.
        params.put("id", id);
        params.put("userId", UserManager.isLoggedIn() ? UserManager.getUser().getId() : "");
        HttpRequest request = HttpRequest.create(model.deleteAddress(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // The fragment leaves the screen after a successful delete.
                getView().onDeleteSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }

            @Override
            public void onError(ApiError apiError) {
                UpdateAddressPresenter.this.handleError(apiError);
            }
        });
    }
}
