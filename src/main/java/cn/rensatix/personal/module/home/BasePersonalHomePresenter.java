/*
 * Abstract presenter base typed to PersonalHomeView, so subclasses can drive that view.
 */
package cn.rensatix.personal.module.home;

import cn.rensatix.base.BasePresenter;

public abstract class BasePersonalHomePresenter extends BasePresenter<PersonalHomeView> {
}
