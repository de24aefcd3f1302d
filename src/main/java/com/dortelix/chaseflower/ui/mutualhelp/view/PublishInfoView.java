/*
 * Adds results for adding or editing info to the photo-upload callbacks, with one shared failure
 * callback.
 */
package com.dortelix.chaseflower.ui.mutualhelp.view;

import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;

public interface PublishInfoView extends UploadPhotoView {

    void addInfoSuccess();

    void editInfoSuccess();

    void failure();
}
