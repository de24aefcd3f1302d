/*
 * Callbacks for a settings screen: exiting, and receiving fetched bank-card and ID-card
 * information to display.
 */
package com.dortelix.chaseflower.ui.set.view;

import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo;
import com.dortelix.chaseflower.ui.set.bean.IdCardBean;
import com.global.farm.scaffold.view.BaseView;

public interface SetView extends BaseView{
	void exit();

	void fetchBankInfo(BankCardInfo bankCardInfo);

	void fetchIdCardInfo(IdCardBean idCardBean);
}
