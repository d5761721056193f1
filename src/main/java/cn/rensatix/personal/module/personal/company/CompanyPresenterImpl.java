/*
 * Presenter that CompanyFragment creates; its constructor builds a CompanyModel.
 */
package cn.rensatix.personal.module.personal.company;

public class CompanyPresenterImpl extends CompanyPresenter {
    public CompanyPresenterImpl(){
        new CompanyModel();
    }
}
