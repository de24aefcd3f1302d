/*
 * Callbacks driven by UserVerifyPresenter. Loading verification info ends in fetchAuthOk or
 * fetchAuthFail. A submit ends in verifyOk (whose status may be null), verifyError with a code and
 * message, or shuntAuthInfoFail.
 */
package com.dortelix.chaseflower.ui.mine.view;

import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;

public interface UserVerifyView extends UploadPhotoView {
    void fetchAuthFail();
    void verifyOk(UserAuthStatusBean statusBean);
    void fetchAuthOk(UserAuthInfoBean authInfoBean);
    void shuntAuthInfoFail();

    void verifyError(CommonErrorBean commonErrorBean);
}
