/*
 * Loads the category tree for CategoryHomeView. It wraps the model's Observable in an HttpRequest
 * and ties the loading callbacks to the view. On success it hands the root's children to
 * showCategories; errors go to BasePresenter's handleError.
 */
package cn.rensatix.category.module.home;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.category.model.CategoryResult;

public class CategoryHomePresenterImpl extends CategoryHomePresenter {


    public CategoryHomeModel model = new CategoryHomeModel();

    @Override
    public void requestCategories() {
        HttpRequest request =  HttpRequest.create(model.fetchCategoryTree());
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult result) {
                // The top-level categories are the children of the returned root; for example, a
                // root with three children gives three group rows.
                getView().showCategories(result.getChild());
            }
            @Override
            public void onError(ApiError error) {
                CategoryHomePresenterImpl.this.handleError(error);
            }
        });


    }
}
