/*
 * Loads the current user's addresses and reports them to AddressView. loadAddresses builds the
 * page, size and user parameters, wraps the model's request in HttpRequest with a loading
 * indicator tied to the view, and passes the result to showAddresses or the failure message to
 * showToast.
 */
package cn.rensatix.personal.module.address;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: Address lists present
 */

public class AddressPresenter extends AbstractAddressPresenter {
  private AddressModel addressModel = new AddressModel();

  void loadAddresses(int pageNum) {
    Map<String, Object> para = new HashMap<>();
    // Numeric parameters are sent as strings.
    para.put("pageNum", "" + pageNum);
    // All addresses are loaded in a single page
    para.put("pageSize", "1000");
    // With no logged-in user, an empty userId is sent instead of failing locally.
    para.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");
    HttpRequest httpCall = HttpRequest.create(addressModel.fetchAddresses(para));
    httpCall.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
    httpCall.execute(new BaseResultCallback<List<AddressInfo>>() {
          @Override
          public void onSubscribe(Disposable handle) {
            // The subscription is registered with the presenter so the base class can dispose of
            // it later.
            AddressPresenter.this.addDisposable(handle);
          }

          @Override
          public void onSuccess(List<AddressInfo> addressInfoList) {
            getView().showAddresses(addressInfoList);
          }

          @Override
          public void onFailure(int code, String subMsg) {
            // The base failure handling runs first, then the server's message is shown to the
            // user.
            super.onFailure(code, subMsg);
            getView().showToast(subMsg);
          }
        });
  }
}
