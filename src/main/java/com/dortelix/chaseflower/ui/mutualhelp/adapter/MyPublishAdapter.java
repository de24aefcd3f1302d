/*
 * Binds each InteractionInfoBean to a row of the user's own posts. A row shows the author,
 * seniority, relative time, text, a nested photo grid, comment counts, a #type# label and a greyed
 * closed state. Taps on ll_root, img_operate and ll_img are reported through the adapter's
 * item-child click callback. The photo grid passes its touches to ll_root, so taps over photos
 * reach the same place. Because convert runs on each bind of a recycled holder, every view is set
 * or cleared on both branches of each check.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.widget.CustomHeadView;

public class MyPublishAdapter extends BaseQuickAdapter<InteractionInfoBean, BaseViewHolder> {

    public MyPublishAdapter() {
        super(R.layout.item_mypublish_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InteractionInfoBean bean) {
        // Registered on every bind. The library routes these ids to the owner's item-child click
        // listener, which tells the three areas apart by view id.
        helper.addOnClickListener(R.id.ll_root, R.id.img_operate, R.id.ll_img);
        CustomHeadView customHeadView = helper.getView(R.id.custemview);
        // getUserInfo() is used without a null check here and below, so every bean must carry a
        // user.
        customHeadView.setUserNameHeadUrl(bean.getUserInfo().getUserName(), bean.getUserInfo().getHeadImg());
        helper.setText(R.id.tv_username, bean.getUserInfo().getUserName());
        // Seniority shows only when positive, converted with "" + for the placeholder, so 4
        // becomes "4". Zero or less writes an empty text.
        if (bean.getUserInfo().getSeniority() > 0)
            helper.setText(R.id.tv_year, mContext.getString(R.string.seniority_str, "" + bean.getUserInfo().getSeniority()));
        else
            helper.setText(R.id.tv_year, "");
        // A time of zero or less hides tv_time; otherwise it shows JodaTimeUtil's relative
        // description of the timestamp.
        if (bean.getCreateTime() <= 0) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, JodaTimeUtil.getTimeDescribe(mContext, bean.getCreateTime()));
        }

        TextView contentTxt = helper.getView(R.id.tv_content);

        String content = bean.getContent();

        contentTxt.setVisibility(View.VISIBLE);

        // Empty or null content writes "" so the recycled view loses its old text.
        if (!TextUtils.isEmpty(content))
            contentTxt.setText(content);
        else
            contentTxt.setText("");

        RecyclerView recyclerView = helper.getView(R.id.rv_photo);
        // Pass touches on the photo grid through to the item root
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ll_root is looked up from the captured holder at touch time. When the root
                // consumes the event, the grid's own handling does not run, so a tap over photos
                // triggers the root's click listener.
                View view = helper.getView(R.id.ll_root);
                return view.onTouchEvent(event);
            }
        });

        // One image uses a single column with the rectangle layout. Two or more use three square
        // columns, so 7 images give rows of 3, 3 and 1. Zero hides the grid.
        if (bean.getImgCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (bean.getImgCount() == 1) {
                ImageAdapter mImageAdapter = new ImageAdapter(R.layout.item_img_single_layout, MutualInfoEnumType.PHOTO_TYPE.RECTANGLE.type);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
                recyclerView.setAdapter(mImageAdapter);
                mImageAdapter.setNewData(bean.getImgs());
            } else {
                ImageAdapter mImageAdapter = new ImageAdapter(R.layout.item_img_mutul_layout, MutualInfoEnumType.PHOTO_TYPE.SQUARE.type);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setAdapter(mImageAdapter);
                mImageAdapter.setNewData(bean.getImgs());
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // A count of zero or below hides the unread badge; a positive count fills new_info_count.
        if (bean.getUnreadCommentCount() <= 0) {
            helper.setGone(R.id.ll_count, false);
        } else {
            helper.setGone(R.id.ll_count, true);
            helper.setText(R.id.tv_count, mContext.getString(R.string.new_info_count, bean.getUnreadCommentCount()));
        }

        // The total comment count is always visible, formatted by FlowerUtil.setPointNum.
        helper.setGone(R.id.tv_publish, true);
        helper.setText(R.id.tv_publish, mContext.getString(R.string.new_publish_count, FlowerUtil.setPointNum(bean.getCommentCount())));

        // A non-empty type name becomes "#name#"; otherwise the label is cleared.
        if (!TextUtils.isEmpty(bean.getTypeName()))
            helper.setText(R.id.tv_label, "#" + bean.getTypeName() + "#");
        else
            helper.setText(R.id.tv_label, "");

        // A closed post shows its status name and greys its texts. Both branches color the same
        // seven views, so a recycled holder never keeps another row's colors.
        if (bean.getStatus() == MutualInfoEnumType.INFO_STATUS.CLOSE.type) {
            helper.setGone(R.id.tv_close, true);
            helper.setText(R.id.tv_close, bean.getStatusName());
            helper.setTextColor(R.id.tv_username, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_year, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_publish, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.color_g2));
        } else {
            helper.setGone(R.id.tv_close, false);
            helper.setTextColor(R.id.tv_username, mContext.getResources().getColor(R.color.color_g1));
            helper.setTextColor(R.id.tv_year, mContext.getResources().getColor(R.color.color_g8));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_g1));
            helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.color_c1));
            helper.setTextColor(R.id.tv_publish, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.color_g2));
        }
    }
}
