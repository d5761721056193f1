/*
 * Abstract presenter base for company search, with Object as its view type.
 */
package cn.rensatix.personal.module.personal.company.search;

import cn.rensatix.base.BasePresenter;

public abstract class SearchCompanyBasePresenter extends BasePresenter<Object> {
}
