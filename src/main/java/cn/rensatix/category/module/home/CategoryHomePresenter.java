/*
 * Presenter contract for the category home screen, bound to CategoryHomeView through
 * BasePresenter.
 */
package cn.rensatix.category.module.home;

import cn.rensatix.base.BasePresenter;

public abstract class CategoryHomePresenter extends BasePresenter<CategoryHomeView> {

    public abstract void requestCategories();
}
