/*
 * Callbacks for a photo-capable profile editor: receiving loaded user info, and a data-less signal
 * after a successful save.
 */
package com.dortelix.chaseflower.ui.mine.view;

import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;

public interface EditUserInfoView extends UploadPhotoView {
    void getUserInfoSuccess(UserInfoBean userInfoBean);
    void modifyUserInfoSuccess();
}
