/*
 * Retrofit interface for the category tree request. It returns an RxJava Observable of the wrapped
 * result, which CategoryHomeModel passes on to the presenter.
 */
package cn.rensatix.category.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.category.model.CategoryResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CategoryApi {

    /**
     * 获取分类树形结构字段
     */
    @GET("tower/category/tree")
    Observable<BaseResult<CategoryResult>> getCategoryTree();
}
