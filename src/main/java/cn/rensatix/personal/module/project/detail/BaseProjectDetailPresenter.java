/*
 * Abstract presenter base that ties project detail presenters to the ProjectDetailView type.
 */
package cn.rensatix.personal.module.project.detail;

import cn.rensatix.base.BasePresenter;

/**
 * 条目的Presenter基类
 */

public abstract class BaseProjectDetailPresenter extends BasePresenter<ProjectDetailView> {
    public BaseProjectDetailPresenter() {
    }
}
