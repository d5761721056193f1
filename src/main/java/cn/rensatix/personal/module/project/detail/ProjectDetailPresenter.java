package cn.rensatix.personal.module.project.detail;

import b.a.a.d_2;
import b.a.a.f_2;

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
        // pmId is autoboxed, so the map holds a Long under "pmId".
        params.put("pmId", pmId);

        final f_2 request = f_2.a(model.requestProjectDetail(params));
        request.a(LoadingCallbacks.<ProjectDetail>createLoadingCallback(getView()));
        request.a(new BaseResultCallback<ProjectDetail>() {

            @Override
            public void onSuccess(ProjectDetail result) {
                getView().showDetail(result);
            }

            @Override
            public void onFailure(int status, String message) {
                // Base failure handling runs first, then the toast shows the server message
                // unchanged.
                super.onFailure(status, message);
                getView().showToast(message);
            }

            @Override
            public void a(d_2 disposable) {
                ProjectDetailPresenter.this.addDisposable(disposable);
            }
        });
    }
}
