/*
 * View callbacks for fetching a user's auth status, with a bean on success and no details on
 * failure.
 */
package com.dortelix.chaseflower.ui.common.view;

import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.global.farm.scaffold.view.BaseView;

public interface UserAuthStatusView extends BaseView {
    void fetchAuthStatusOk(UserAuthStatusBean authBean);
    void fetchAuthStatusFail();
}
