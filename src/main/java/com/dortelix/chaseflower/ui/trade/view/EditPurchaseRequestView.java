/*
 * Callbacks for a screen that loads a purchase listing for editing and reports whether adding or
 * saving it succeeded.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.dortelix.chaseflower.ui.trade.bean.AddPurchaseResponse;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.global.farm.scaffold.view.BaseView;

public interface EditPurchaseRequestView extends BaseView {
    void showPurchaseInfo(PurchaseOrderDetailBean detailBean);

    void showAddSuccess(AddPurchaseResponse response);

    void showEditSuccess();
}
