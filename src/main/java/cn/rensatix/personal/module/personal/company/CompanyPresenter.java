/*
 * Abstract base for the company list presenter, with an Object view type.
 */
package cn.rensatix.personal.module.personal.company;

import cn.rensatix.base.BasePresenter;

public abstract class CompanyPresenter extends BasePresenter<Object> {
}
