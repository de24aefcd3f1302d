/*
 * A paged list view over items of type T that adds success callbacks for republishing and deleting
 * a listing.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;

public interface PurchaseOrderView<T> extends MvpPageView<T> {
    void rePublishOk();
    void deletePurchaseOk();
}
