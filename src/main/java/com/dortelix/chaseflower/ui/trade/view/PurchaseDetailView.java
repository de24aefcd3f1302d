/*
 * Callbacks for a purchase detail screen. One delivers the loaded response; the other signals that
 * the listing was deleted.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.dortelix.chaseflower.ui.trade.bean.PurchaseHomeResponse;
import com.global.farm.scaffold.view.BaseView;

public interface PurchaseDetailView extends BaseView {
    void requestOk(PurchaseHomeResponse response);
    void orderHasDelete();
}
