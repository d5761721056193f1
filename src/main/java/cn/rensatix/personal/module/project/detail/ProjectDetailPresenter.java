/*
 * Presenter for the project detail screen. It creates its own ProjectDetailModel once in the
 * constructor, then on each loadProjectDetail call builds a request, attaches a loading callback
 * tied to the current view, and executes it. A success passes the detail to the view, and a
 * failure shows the server message as a toast. The subscription is handed to the presenter's
 * addDisposable so its lifetime follows the presenter's.
 */
package cn.rensatix.personal.module.project.detail;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.ProjectDetail;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailPresenter extends BaseProjectDetailPresenter {

    private ProjectDetailModel model;

    public ProjectDetailPresenter() {
        model = new ProjectDetailModel();
    }

    void loadProjectDetail(long pmId) {
        Map<String, Object> params = new HashMap<>();
        // The id is boxed as a Long under the key "pmId", which becomes the request body.
        params.put("pmId", pmId);

        final HttpRequest request = HttpRequest.create(model.requestProjectDetail(params));
        // The loading callback is created from getView(), so a view must be attached before this
        // method is called.
        request.setLoadingCallback(LoadingCallbacks.<ProjectDetail>createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<ProjectDetail>() {

            @Override
            public void onSuccess(ProjectDetail result) {
                getView().showDetail(result);
            }

            @Override
            public void onFailure(int status, String message) {
                // The base handling runs first, and then the same message is shown as a toast.
                super.onFailure(status, message);
                getView().showToast(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Qualified with the outer class because an anonymous callback has no
                // addDisposable of its own.
                ProjectDetailPresenter.this.addDisposable(disposable);
            }
        });
    }
}
