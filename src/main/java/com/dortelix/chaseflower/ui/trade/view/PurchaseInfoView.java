/*
 * Receives the other party's IM account id along with the fromList flag given to the lookup.
 */
package com.dortelix.chaseflower.ui.trade.view;

import com.global.farm.scaffold.view.BaseView;

public interface PurchaseInfoView extends BaseView {
    void requestImAccountOk(String accId, boolean fromList);
}
