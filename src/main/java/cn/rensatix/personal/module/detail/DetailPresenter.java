/*
 * Abstract presenter base that ties detail presenters to DetailView.
 */
package cn.rensatix.personal.module.detail;

import cn.rensatix.base.BasePresenter;

public abstract class DetailPresenter extends BasePresenter<DetailView> {
}
