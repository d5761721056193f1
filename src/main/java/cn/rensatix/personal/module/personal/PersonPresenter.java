package cn.rensatix.personal.module.personal;

import cn.rensatix.base.BasePresenter;

/**
 * 个人页逻辑操作Presenter
 */
public abstract class PersonPresenter extends BasePresenter<PersonView> {
}
