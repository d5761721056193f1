/*
 * View contract that the presenter calls with the top-level category list once the tree loads.
 */
package cn.rensatix.category.module.home;

import cn.rensatix.base.IBaseView;
import cn.rensatix.category.model.CategoryInfo;

import java.util.List;

public interface CategoryHomeView extends IBaseView {
    void showCategories(List<CategoryInfo> categoryInfos);
}
