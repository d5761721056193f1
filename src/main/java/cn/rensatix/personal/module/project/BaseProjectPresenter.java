/*
 * Abstract presenter base that ties every project-list presenter to the ProjectView type.
 */
package cn.rensatix.personal.module.project;

import cn.rensatix.base.BasePresenter;

/**
 * 条目的Presenter基类
 */

public abstract class BaseProjectPresenter extends BasePresenter<ProjectView> {
    public BaseProjectPresenter() {
    }
}
