/*
 * Shows the photo slots of a publish form. Each PublishPhotoBean is an empty add slot, a local
 * picture being uploaded, or a picture already on the server. convert picks the picture and
 * buttons from which URL is present, then an upload overlay from the upload flags. Taps on add,
 * clear, re-upload and the photo go to the owner's item-child click listener. addEmptyData appends
 * blank slots up to MAX_COUNT.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.ui.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class PublishInfoPhotoAdapter extends BaseQuickAdapter<PublishPhotoBean, BaseViewHolder> {

    /**
     * Upper limit on slots. Only addEmptyData enforces it.
     */
    public static final int MAX_COUNT = 3;

    public PublishInfoPhotoAdapter() {
        super(R.layout.adapter_contract_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishPhotoBean item) {
        ImageView imageView = helper.getView(R.id.photo_view);
        // A local path wins: the local image is shown with a clear button and corner radius 4.
        // With only a server URL the server image is shown the same way. With neither, the slot
        // shows the add button and no clear button.
        if (TextUtils.isEmpty(item.getLocalPhotoUrl())) {
            if (TextUtils.isEmpty(item.getServerPhotoUrl())) {
                helper.setGone(R.id.btn_add, true);
                helper.setGone(R.id.btn_clear, false);
                GlideUtil.LoadPic(mContext, imageView, 0);
            } else {
                helper.setGone(R.id.btn_add, false);
                helper.setGone(R.id.btn_clear, true);
                GlideUtil.LoadRoundPic(mContext, imageView, item.getServerPhotoUrl(), 4);
            }
        } else {
            helper.setGone(R.id.btn_add, false);
            helper.setGone(R.id.btn_clear, true);
            GlideUtil.LoadRoundPic(mContext, imageView, item.getLocalPhotoUrl(), 4);
        }

        if (!TextUtils.isEmpty(item.getServerPhotoUrl()) && TextUtils.isEmpty(item.getLocalPhotoUrl())) {//从服务端加载
            helper.setGone(R.id.btn_add, false);
            helper.setGone(R.id.btn_clear, true);
            GlideUtil.LoadRoundPic(mContext, imageView, item.getServerPhotoUrl(), 4);
        }

        // The overlay applies only while uploadStatus is set. A server URL hides the whole overlay
        // and shows clear. With only a local path, a failed upload shows the fail layout and the
        // re-upload button. Otherwise the progress ring shows getProgress() and clear is hidden.
        if (item.isUploadStatus()) {
            if (!TextUtils.isEmpty(item.getServerPhotoUrl())) {
                helper.setGone(R.id.upload_layout, false);
                helper.setGone(R.id.upload_progress, false);
                helper.setGone(R.id.btn_reupload, false);
                helper.setGone(R.id.upload_fail_layout, false);
                helper.setGone(R.id.btn_clear, true);
            } else {
                if (!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                    helper.setGone(R.id.upload_layout, true);
                    if (item.isUploadFail()) {
                        helper.setGone(R.id.upload_progress, false);
                        helper.setGone(R.id.upload_fail_layout, true);
                        helper.setGone(R.id.btn_reupload, true);
                        helper.setGone(R.id.btn_clear, true);
                    } else {
                        helper.setGone(R.id.upload_progress, true);
                        helper.setGone(R.id.btn_clear, false);
                        RoundProgressBar roundProgressBar = helper.getView(R.id.upload_progress);
                        roundProgressBar.setProgress(item.getProgress());
                        helper.setGone(R.id.upload_fail_layout, false);
                        helper.setGone(R.id.btn_reupload, false);
                    }
                } else {
                    helper.setGone(R.id.upload_layout, false);
                }
            }
        } else {
            helper.setGone(R.id.upload_progress, false);
            helper.setGone(R.id.upload_layout, false);
            helper.setGone(R.id.upload_fail_layout, false);
        }

        // Registered on every bind after visibility is set. Gone buttons cannot be tapped, so the
        // visible set decides which actions a slot offers.
        helper.addOnClickListener(R.id.btn_add, R.id.btn_clear, R.id.btn_reupload, R.id.photo_view);
    }

    /**
     * Appends blank slots, each with setEmptyPhoto(true), but never past MAX_COUNT. With 1 item
     * and addSize 5 the request is cut to 2, giving 3 slots. At 3 or more items nothing is added,
     * and an addSize of zero or less appends an empty list.
     */
    public void addEmptyData(int addSize) {
        if (getData().size() < MAX_COUNT) {
            if ((getData().size() + addSize) > MAX_COUNT) {
                addSize = MAX_COUNT - getData().size();
            }
            List<PublishPhotoBean> emptyList = new ArrayList<>();
            for (int i = 0; i < addSize; i++) {
                PublishPhotoBean contractPhotoBean = new PublishPhotoBean();
                contractPhotoBean.setEmptyPhoto(true);
                emptyList.add(contractPhotoBean);
            }
            addData(emptyList);
        }
    }
}
