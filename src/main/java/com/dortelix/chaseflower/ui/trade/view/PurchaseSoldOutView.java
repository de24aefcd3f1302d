/*
 * Success callbacks for republishing and deleting a listing, called by PurchaseSoldOutPresenter on
 * the main thread.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.global.farm.scaffold.view.BaseView;

public interface PurchaseSoldOutView extends BaseView {
    void rePublishOk();
    void deletePurchaseOk();
}
