/*
 * Fetches the project list from the personal API. It turns the request parameters into JSON before
 * the call and returns an Observable that the caller executes.
 */
package cn.rensatix.personal.module.project;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.Project;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 项目 Model
 */

public class ProjectModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<List<Project>>> getProjects(Map<?,?> params) {
        return service.listProjects(toJson(params));
    }

    /**
     * Tells BaseApi which service interface backs the inherited service field.
     */
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
