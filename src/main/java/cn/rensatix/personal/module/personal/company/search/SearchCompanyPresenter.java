/*
 * Concrete company search presenter, holding its own SearchCompanyModel instance.
 */
package cn.rensatix.personal.module.personal.company.search;

public class SearchCompanyPresenter extends SearchCompanyBasePresenter {
    private SearchCompanyModel model = new SearchCompanyModel();


}
