/*
 * Fixes the base presenter's view type to CollectionView for the collection screens.
 */
package cn.rensatix.personal.module.collection;

import cn.rensatix.base.BasePresenter;

public abstract class CollectionBasePresenter extends BasePresenter<CollectionView> {
}
