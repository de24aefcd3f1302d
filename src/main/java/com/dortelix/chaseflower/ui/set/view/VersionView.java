/*
 * Single callback through which a presenter hands app-update information to the screen.
 */
package com.dortelix.chaseflower.ui.set.view;

import com.dortelix.chaseflower.bean.AppUpdateBean;
import com.global.farm.scaffold.view.BaseView;

public interface VersionView extends BaseView{
	void showUpdateApp(AppUpdateBean bean);
}
