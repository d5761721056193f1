/*
 * Exposes the category tree request. BaseApi provides the service field for the interface named by
 * getServiceClass, and fetchCategoryTree forwards to it.
 */
package cn.rensatix.category.module.home;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.category.api.CategoryApi;
import cn.rensatix.category.model.CategoryResult;

import io.reactivex.Observable;

public class CategoryHomeModel extends BaseApi<CategoryApi> {

    @Override
    protected Class<CategoryApi> getServiceClass() {
        return CategoryApi.class;
    }

    public Observable<BaseResult<CategoryResult>> fetchCategoryTree() {
        return service.getCategoryTree();
    }
}
