/*
 * Presenter that CompanyDetailFragment creates; its constructor builds a CompanyDetailModel.
 */
package cn.rensatix.personal.module.personal.company.detail;

public class CompanyDetailPresenterImpl extends CompanyDetailPresenter {
    public CompanyDetailPresenterImpl(){
        new CompanyDetailModel();
    }
}
