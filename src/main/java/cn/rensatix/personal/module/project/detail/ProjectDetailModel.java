/*
 * Builds the network call for one project's detail: the caller's parameter map is passed through
 * the inherited toJson and handed to the PersonalApi service's getProjectDetail, and the resulting
 * Observable is returned without being subscribed.
 */
package cn.rensatix.personal.module.project.detail;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.ProjectDetail;

import io.reactivex.Observable;

import java.util.Map;

public class ProjectDetailModel extends BaseApi<PersonalApi> {
    public Observable<BaseResult<ProjectDetail>> requestProjectDetail(Map<?, ?> params) {
        return service.getProjectDetail(toJson(params));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
