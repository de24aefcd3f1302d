/*
 * Shows an upload slot for each UploadPhotoBean where the file may not be an image. An empty slot
 * offers an add button. A filled slot shows a rounded preview, or the fileResId icon for paths
 * that checkFilePhotoType does not accept. An overlay reports upload progress or failure. It
 * repeats UploadPhotoAdapter's visibility rules in full instead of calling the parent convert, so
 * a change to those rules must be made in both adapters. Taps on add, clear, photo and reupload go
 * to the adapter's child click listener.
 */
package com.dortelix.chaseflower.ui.common.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoBean;
import com.dortelix.chaseflower.ui.common.fragment.CommonUploadPhotoFragment;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.ui.widget.RoundProgressBar;

public class  UploadFileAdapter extends UploadPhotoAdapter {

    /**
     * Corner radius passed to every rounded load here. It is public so callers can change it
     * before rows bind.
     */
    public int mCorner = 4;
    /**
     * Icon shown instead of a preview when checkFilePhotoType rejects the path. Replace it with
     * setFileResId before binding.
     */
    private int fileResId = R.mipmap.icon_default_image;

    public UploadFileAdapter() {
        super(R.layout.item_upload_photo_adapter);
    }

    public UploadFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setFileResId(int fileResId) {

        this.fileResId = fileResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadPhotoBean item) {
        ImageView photoView = helper.getView(R.id.photo_view);
        // Empty slot: only the add button shows, the image is reset through LoadPic, and the
        // upload overlay and reupload button are hidden.
        if(item.isEmptyPhoto()) {
            helper.setGone(R.id.btn_add, true);
            helper.setGone(R.id.btn_clear,false);

            GlideUtil.LoadPic(mContext, photoView, 0);
            helper.setGone(R.id.upload_layout,false);
            helper.setGone(R.id.btn_reupload,false);
        } else {
            // A local path wins over a server url, so a file that is picked but not yet uploaded
            // previews from disk.
            if(!TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                helper.setGone(R.id.btn_add, false);
                helper.setGone(R.id.btn_clear, true);

                if(CommonUploadPhotoFragment.checkFilePhotoType(item.getLocalPhotoUrl())) {
                    GlideUtil.LoadRoundPic(mContext,photoView, item.getLocalPhotoUrl(),mCorner);
                } else {
                    GlideUtil.LoadRoundPic(mContext,photoView, fileResId,mCorner);
                }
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

                    if(CommonUploadPhotoFragment.checkFilePhotoType(item.getServerPhotoUrl())) {
                        GlideUtil.LoadRoundPic(mContext,photoView, item.getServerPhotoUrl(),mCorner);
                    } else {
                        GlideUtil.LoadRoundPic(mContext,photoView, fileResId,mCorner);
                    }
                }
            }
            // 添加已经上传成功的网络图片
            if(!TextUtils.isEmpty(item.getServerPhotoUrl())) {
                if(TextUtils.isEmpty(item.getLocalPhotoUrl())) {
                    helper.setGone(R.id.btn_add,false);
                    helper.setGone(R.id.btn_clear,true);

                    if(CommonUploadPhotoFragment.checkFilePhotoType(item.getServerPhotoUrl())) {
                        GlideUtil.LoadRoundPic(mContext,photoView, item.getServerPhotoUrl(),mCorner);
                    } else {
                        GlideUtil.LoadRoundPic(mContext,photoView, fileResId,mCorner);
                    }
                }
            }

            // Overlay states: a server url means the upload finished, so the overlay is hidden.
            // Otherwise, a local file shows either the fail layout with the reupload button, or
            // the progress ring set from getProgress(). With neither url, the overlay is hidden.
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
                        // A failed upload swaps the progress ring for the fail layout, so the user
                        // can retry through btn_reupload.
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
        // Registered on every bind, including empty slots, so clicks on these four views always
        // reach the child click listener.
        helper.addOnClickListener(R.id.btn_add,R.id.btn_clear,R.id.photo_view,R.id.btn_reupload);
    }
}
