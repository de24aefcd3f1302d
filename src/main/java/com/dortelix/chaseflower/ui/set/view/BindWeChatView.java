/*
 * Callbacks a presenter uses to report binding success or an API failure.
 */
package com.dortelix.chaseflower.ui.set.view;

import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.view.BaseView;

public interface BindWeChatView extends BaseView{
	void bindOk();

	void bindFail(ApiException e);
}
