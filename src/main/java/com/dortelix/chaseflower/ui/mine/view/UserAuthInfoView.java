/*
 * Single callback that hands fetched user verification info to the implementing screen.
 */
package com.dortelix.chaseflower.ui.mine.view;

import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.global.farm.scaffold.view.BaseView;

public interface UserAuthInfoView extends BaseView {
    void fetchAuthOk(UserAuthInfoBean userAuthInfo);
}
