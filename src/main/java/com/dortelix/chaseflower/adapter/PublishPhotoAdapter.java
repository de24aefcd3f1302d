/*
 * Binds the tiles of a photo row used for publishing. A null bean, or a bean with no URLs, shows
 * an add tile. A bean with a local or server URL shows the picture with a clear button, and an
 * upload overlay reflects progress or failure. Each tile is forced to 90 by 90 dp, with a 12 dp
 * left gap on every tile except the first. Taps on add, clear and the photo go to the adapter's
 * child-click listener.
 */
package com.dortelix.chaseflower.adapter;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.ui.widget.RoundProgressBar;
import com.global.farm.scaffold.util.UIUtil;

public class PublishPhotoAdapter extends BaseQuickAdapter<PublishPhotoBean, BaseViewHolder> {
    public PublishPhotoAdapter() {
        super(R.layout.item_platform_photo_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishPhotoBean item) {
        FrameLayout mLayoutPhoto=helper.getView(R.id.photo_layout);
        // The cast assumes photo_layout sits inside a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)mLayoutPhoto.getLayoutParams();
        lp.width= UIUtil.dp2px(90);
        lp.height=UIUtil.dp2px(90);
        // Layout position 0 gets no left margin so the row starts flush; for example, three tiles
        // get margins of 0, 12 and 12 dp.
        if(helper.getLayoutPosition()==0){
            lp.leftMargin=0;
        }else {
            lp.leftMargin=UIUtil.dp2px(12);
        }
        mLayoutPhoto.setLayoutParams(lp);


        ImageView photo_view = helper.getView(R.id.photo_view);

        //没有图片
        if (null==item){
            // A null item acts as the add placeholder: it passes 0 to LoadPic and hides the upload
            // overlay and the reupload button.
            helper.setGone(R.id.btn_add,true);
            helper.setGone(R.id.btn_clear,false);
            GlideUtil.LoadPic(mContext, photo_view, 0);

            helper.setGone( R.id.upload_layout,false);
            helper.setGone(R.id.btn_reupload,false);
        }else {

            //本地图片为空
            if (TextUtils.isEmpty(item.getLocalPhotoUrl())){
                //服务器图片也为空
                if (TextUtils.isEmpty(item.getServerPhotoUrl())){
                    helper.setGone(R.id.btn_add,true);
                    helper.setGone(R.id.btn_clear,false);
                    helper.setGone(R.id.btn_reupload,false);
                    GlideUtil.LoadPic(mContext, photo_view, 0);
                }else {//服务器图片不为空
                    helper.setGone(R.id.btn_add,false);
                    helper.setGone(R.id.btn_clear,true);
                    GlideUtil.LoadRoundPic(mContext, photo_view, item.getServerPhotoUrl(), 4);
                }
            }else {//本地图片不为空
                helper.setGone(R.id.btn_add,false);
                helper.setGone(R.id.btn_clear,true);
                GlideUtil.LoadRoundPic(mContext, photo_view, item.getLocalPhotoUrl(), 4);
            }

            if (!TextUtils.isEmpty(item.getServerPhotoUrl())&&TextUtils.isEmpty(item.getLocalPhotoUrl())){
                helper.setGone(R.id.btn_add,false);
                helper.setGone(R.id.btn_clear,true);
                GlideUtil.LoadRoundPic(mContext, photo_view, item.getServerPhotoUrl(), 4);
            }

            // The overlay logic only runs while the upload status is set. A server URL hides the
            // overlay and the ring. With only a local URL, the overlay shows either the fail
            // layout or the progress ring set to the bean's progress.
            if (item.isUploadStatus()){
                if (!TextUtils.isEmpty(item.getServerPhotoUrl())){
                    helper.setGone( R.id.upload_layout,false);
                    helper.setGone(R.id.upload_progress,false);
                }else if (!TextUtils.isEmpty(item.getLocalPhotoUrl())){
                    helper.setGone( R.id.upload_layout,true);
                    if (item.isUploadFail()){
                        helper.setGone(R.id.upload_progress,false);
                        helper.setGone( R.id.upload_fail_layout,true);
                        helper.setGone(R.id.btn_reupload,false);
                    }else {
                        helper.setGone(R.id.upload_progress,true);
                        RoundProgressBar upload_progress= helper.getView(R.id.upload_progress);
                        upload_progress.setProgress(item.getProgress());
                        helper.setGone( R.id.upload_fail_layout,false);
                        helper.setGone(R.id.btn_reupload,false);
                    }
                }else {
                    helper.setGone( R.id.upload_layout,false);
                }
            }else {
                // Only the progress ring is reset when no upload is in progress; the other overlay
                // views keep the visibility they were last given.
                helper.setGone(R.id.upload_progress,false);
            }
        }






        // Registered on every bind, including the placeholder, so the child-click listener must
        // tell add, clear and photo taps apart by view id.
        helper.addOnClickListener(R.id.btn_add,R.id.btn_clear,R.id.photo_view);
    }
}
