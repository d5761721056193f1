/*
 * Concrete presenter the search fragment creates; it adds nothing to its base.
 */
package cn.rensatix.personal.module.detail.search;

public class OrderSearchPresenter extends BaseOrderSearchPresenter {
}
