/*
 * Changes the signed-in user's avatar in two chained network calls. uploadAvatarFile sends the
 * image as a multipart part. When the server returns a non-empty URL, it passes that URL to
 * updateAvatar, which submits the user's profile with it. Both requests come from the one
 * PersonModel, show a window loading indicator on the view, register their subscription through
 * addDisposable and toast the server message on failure. The cached User is changed, the view told
 * and the user saved only after the second call succeeds.
 */
package cn.rensatix.personal.module.personal;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.base.model.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像相关操作Presenter
 */
public class AvatarPresenter extends PersonPresenter {

    /**
     * Built once in the constructor and shared by the upload and the profile update.
     */
    private PersonModel personModel;

    public AvatarPresenter() {
        personModel = new PersonModel();
    }

    /**
     * 头像图片上传
     */
    void uploadAvatarFile(File file) {
        // A null, missing or zero-length file sends nothing and gives the user no feedback.
        if (file != null && file.exists() && file.length() > 0) {
            // The image goes under the form field name "pic".
            HttpRequest request = HttpRequest.create(personModel.uploadImage(file, "pic"));
            request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
            request.execute(new BaseResultCallback<String>() {
                        @Override
                        public void onSubscribe(Disposable call) {
                            AvatarPresenter.this.addDisposable(call);
                        }

                        @Override
                        public void onFailure(int state, String msg) {
                            super.onFailure(state, msg);
                            getView().showToast(msg);
                        }

                        @Override
                        public void onSuccess(String picUrl) {
                            // An empty or null URL ends the flow here, so no profile update is
                            // sent.
                            if (!TextUtils.isEmpty(picUrl)) {
                                updateAvatar(picUrl);
                            }
                        }
                    });
        }
    }

    /**
     * 更新用户头像
     *
     * @param avatar 头像地址
     */
    void updateAvatar(final String avatar) {
        Map<String, String> param = new HashMap<>();
        // With no cached user the name is sent as an empty string.
        param.put("name", UserManager.getUser()!=null?UserManager.getUser().getName():"");
        param.put("avatar", avatar);
        // Email is added only when it is non-empty; unlike the name, it is left out rather than
        // sent blank.
        if (UserManager.getUser()!=null && !TextUtils.isEmpty(UserManager.getUser().getEmail())) {
            param.put("email", UserManager.getUser().getEmail());
        }
        HttpRequest request = HttpRequest.create(personModel.updateUserInfo(param));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
                    @Override
                    public void onSubscribe(Disposable call) {
                        AvatarPresenter.this.addDisposable(call);
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        super.onFailure(state, msg);
                        getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        User user = UserManager.getUser();
                        // The cached user gets the new URL only after the server accepts it; with
                        // no cached user nothing changes and the view is not notified.
                        if (user != null) {
                            user.setAvatar(avatar);
                            getView().onAvatarUpdated();
                            UserManager.saveUser(user);
                        }
                    }
                });
    }
}
