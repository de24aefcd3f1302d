/*
 * Callbacks reporting a completed account change, or an API error through check.
 */
package com.dortelix.chaseflower.ui.set.view;

import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.view.BaseView;

public interface ModifyAccountView extends BaseView{
	void modifyOk();

	void check(ApiException e);
}
