/*
 * Requests the user's projects in a single page and passes the outcome to the view. The list goes
 * to showProjects, a failure message goes to a toast, and errors go to the inherited handler. A
 * loading indicator is tied to the view while the request runs.
 */
package cn.rensatix.personal.module.project;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.Project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目列表 Presenter
 */

public class ProjectPresenter extends BaseProjectPresenter {

    private ProjectModel model = new ProjectModel();

    void loadProjects() {
        // Page 1 with a size of 1000 asks for up to 1000 projects in one request; the list screen
        // does no paging.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "1000");
        params.put("pageNo", "1");

        HttpRequest request = HttpRequest.create(model.getProjects(params));
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<Project>>() {
            @Override
            public void onError(ApiError error) {
                ProjectPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(List<Project> projects) {
                getView().showProjects(projects);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The base failure handling runs first, then the server's message is shown as a
                // toast.
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
