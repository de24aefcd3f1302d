/*
 * Makes the abstract upload presenter instantiable for any UploadPhotoView, adding no behaviour of
 * its own.
 */
package com.dortelix.chaseflower.ui.common.presenter;

import com.dortelix.chaseflower.ui.common.view.UploadPhotoView;

public class CommonUploadPhotoPresenter<V extends UploadPhotoView> extends UploadPhotoPresenter<V> {

    public CommonUploadPhotoPresenter(V view) {
        super(view);
    }

}
