/*
 * Callback a screen implements to receive the saved nickname and brief intro.
 */
package com.dortelix.chaseflower.ui.mine.view;

import com.global.farm.scaffold.view.BaseView;

public interface EditUserInfoNoPicView extends BaseView {
    void modifyUserInfoSuccess(String nickname, String briefIntro);
}
