/*
 * Adds two callbacks to the photo-upload view, one after the bill info is fetched and one after a
 * submit succeeds.
 */
package com.dortelix.chaseflower.ui.shakeapply.view

import com.dortelix.chaseflower.ui.common.view.UploadPhotoView
import com.dortelix.chaseflower.ui.shakeapply.bean.ApplyBillInfoBean

interface EditBillInfoView : UploadPhotoView {
    fun fetchBillInfoOk(billInfo: ApplyBillInfoBean)
    fun editBillInfoOk()
}
