/*
 * Binds photo upload slots. Each UploadPhotoBean is either an empty slot with an add button, or a
 * photo previewed with corner value 4. The preview comes from the local path when present and
 * otherwise from the server url. An overlay shows progress, failure and retry during upload. The
 * encryPhoto flag only changes how server urls load. UploadFileAdapter and UploadPhotoTypeAdapter
 * extend this class, and the latter calls this convert first.
 */
package com.dortelix.chaseflower.ui.common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.ui.widget.RoundProgressBar;

public class UploadPhotoAdapter extends BaseQuickAdapter<UploadPhotoBean, BaseViewHolder> {

    /**
     * When true, server images load through LoadRoundPicOrgUrl instead of LoadRoundPic; local
     * paths are not affected. Set it before binding, or refresh afterwards so shown rows pick it
     * up.
     */
    private boolean encryPhoto = false;

    public UploadPhotoAdapter() {
        super(R.layout.item_upload_photo_adapter);
    }

    public UploadPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setEncryPhoto(boolean isEncry) {
        encryPhoto = isEncry;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadPhotoBean item) {
        ImageView photoView = helper.getView(R.id.photo_view);
        // Empty slot: hides the clear button, resets the image view, and hides the upload overlay
        // and reupload button.
        if(item.isEmptyPhoto()) {
            helper.setGone(R.id.btn_add, true);
            helper.setGone(R.id.btn_clear,false);

            GlideUtil.LoadPic(mContext, photoView, 0);
            helper.setGone(R.id.upload_layout,false);
            helper.setGone(R.id.btn_reupload,false);
        } else {
            // Local path first: a freshly picked photo previews from disk even when a server url
            // is also set.
            if(!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                helper.setGone(R.id.btn_add, false);
                helper.setGone(R.id.btn_clear, true);

                GlideUtil.LoadRoundPic(mContext,photoView, item.getLocalPhotoUrl(),4);
            } else {
                // 查看是否有网络图片
                if(TextUtils.isEmpty(item.getServerPhotoUrl())) {
                    // With neither url set, the slot falls back to the add button, like an empty
                    // slot.
                    helper.setGone(R.id.btn_add,true);
                    helper.setGone(R.id.btn_clear,false);
                    helper.setGone(R.id.btn_reupload,false);
                    GlideUtil.LoadPic(mContext,photoView, 0);
                } else {
                    helper.setGone(R.id.btn_add,false);
                    helper.setGone(R.id.btn_clear,true);

                    if(encryPhoto) {
                        GlideUtil.LoadRoundPicOrgUrl(mContext,photoView, item.getServerPhotoUrl(),4);
                    } else {
                        GlideUtil.LoadRoundPic(mContext,photoView, item.getServerPhotoUrl(),4);
                    }
                }
            }
            // 添加已经上传成功的网络图片
            if(!TextUtils.isEmpty(item.getServerPhotoUrl())) {
                if(TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                    helper.setGone(R.id.btn_add,false);
                    helper.setGone(R.id.btn_clear,true);

                    if(encryPhoto) {
                        GlideUtil.LoadRoundPicOrgUrl(mContext,photoView, item.getServerPhotoUrl(),4);
                    } else {
                        GlideUtil.LoadRoundPic(mContext,photoView, item.getServerPhotoUrl(),4);
                    }
                }
            }

            // Upload overlay: a server url marks a finished upload and hides all of it. Otherwise,
            // with a local file, a failed upload shows the fail layout and reupload button, and an
            // ongoing one shows the progress ring set from getProgress(). Rows that are not
            // uploading hide progress, overlay and fail layout.
            if(item.isUploadStatus()) {
                if(!TextUtils.isEmpty(item.getServerPhotoUrl())) {
                    helper.setGone(R.id.upload_layout,false);
                    helper.setGone(R.id.upload_progress,false);
                    helper.setGone(R.id.btn_reupload,false);
                    helper.setGone(R.id.upload_fail_layout,false);
                } else {
                    // 本地图片
                    if(!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                        helper.setGone(R.id.upload_layout,true);
                        if(item.isUploadFail()) {
                            helper.setGone(R.id.upload_progress,false);
                            helper.setGone(R.id.upload_fail_layout,true);
                            helper.setGone(R.id.btn_reupload,true);
                        } else {
                            helper.setGone(R.id.upload_progress,true);
                            RoundProgressBar progressBar = helper.getView(R.id.upload_progress);
                            progressBar.setProgress(item.getProgress());
                            helper.setGone(R.id.upload_fail_layout,false);
                            helper.setGone(R.id.btn_reupload,false);
                        }
                    } else {
                        helper.setGone(R.id.upload_layout,false);
                    }
                }
            } else {
                helper.setGone(R.id.upload_progress,false);
                helper.setGone(R.id.upload_layout,false);
                helper.setGone(R.id.upload_fail_layout,false);
            }
        }
        // Clicks on add, clear, photo and reupload are passed by position to the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.btn_add,R.id.btn_clear,R.id.photo_view,R.id.btn_reupload);
    }
}
