/*
 * Abstract base for the company detail presenter, with an Object view type.
 */
package cn.rensatix.personal.module.personal.company.detail;

import cn.rensatix.base.BasePresenter;

public abstract class CompanyDetailPresenter extends BasePresenter<Object> {
}
