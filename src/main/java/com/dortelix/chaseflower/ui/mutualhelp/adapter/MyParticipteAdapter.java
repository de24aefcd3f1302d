/*
 * Binds each InteractionInfoBean to one row of a post list. A row shows the author's avatar and
 * name, seniority, address, relative time, text and a nested photo grid, plus comment counts, a
 * #type# label and a greyed look for closed posts. convert runs on every bind of a recycled
 * holder, so each view is set or cleared on every branch and nothing from the previous row
 * survives. The photo grid gets a new ImageAdapter and GridLayoutManager on each bind, and its
 * touches go to the content container.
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

public class MyParticipteAdapter extends BaseQuickAdapter<InteractionInfoBean, BaseViewHolder> {

    public MyParticipteAdapter() {
        super(R.layout.item_participite_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InteractionInfoBean bean) {
        CustomHeadView customHeadView = helper.getView(R.id.custemview);
        // getUserInfo() is used without a null check here and below, so every bean must carry a
        // user.
        customHeadView.setUserNameHeadUrl(bean.getUserInfo().getUserName(), bean.getUserInfo().getHeadImg());
        helper.setText(R.id.tv_username, bean.getUserInfo().getUserName());
        // Seniority shows only when positive. "" + turns it into a string for the placeholder, so
        // 3 becomes "3" in seniority_str. Zero or less writes an empty text so a recycled value is
        // cleared.
        if (bean.getUserInfo().getSeniority() > 0)
            helper.setText(R.id.tv_year, mContext.getString(R.string.seniority_str, "" + bean.getUserInfo().getSeniority()));
        else
            helper.setText(R.id.tv_year, "");

        helper.setText(R.id.tv_show_area, bean.getAddress());
        // A time of zero or less hides tv_time. Otherwise JodaTimeUtil turns the timestamp into a
        // relative description, which is written to both tv_time and tv_temp.
        if (bean.getCreateTime() <= 0) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, JodaTimeUtil.getTimeDescribe(mContext, bean.getCreateTime()));
            helper.setText(R.id.tv_temp, JodaTimeUtil.getTimeDescribe(mContext, bean.getCreateTime()));
        }

        TextView contentTxt = helper.getView(R.id.tv_content);

        String content = bean.getContent();

        contentTxt.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = helper.getView(R.id.rv_photo);
        // Pass touches on the photo grid through to the item content
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns ll_content's own result. When the container handles the event, the
                // grid's own touch handling is skipped, so a tap over the photos acts as a tap on
                // the row.
                View view = helper.getView(R.id.ll_content);
                return view.onTouchEvent(event);
            }
        });

        // The count picks the layout and getImgs() supplies the items. One image uses one column
        // with the single layout and rectangle shape. Two or more use three square columns, so 5
        // images give a row of three and a row of two. Zero hides the grid.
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

        // Empty or null content writes "" so a recycled row does not keep the previous text.
        if (!TextUtils.isEmpty(content))
            contentTxt.setText(content);
        else
            contentTxt.setText("");

        // The unread badge is hidden when the count is zero; otherwise new_info_count is filled
        // with the raw count.
        if (bean.getUnreadCommentCount() == 0) {
            helper.setGone(R.id.ll_count, false);
        } else {
            helper.setGone(R.id.ll_count, true);
            helper.setText(R.id.tv_count, mContext.getString(R.string.new_info_count, bean.getUnreadCommentCount()));
        }

        // The total comment count always shows, formatted by FlowerUtil.setPointNum.
        helper.setGone(R.id.tv_publish, true);
        helper.setText(R.id.tv_publish, mContext.getString(R.string.new_publish_count, FlowerUtil.setPointNum(bean.getCommentCount())));

        // A non-empty type name is wrapped in hashes, so "Roses" becomes "#Roses#".
        if (!TextUtils.isEmpty(bean.getTypeName()))
            helper.setText(R.id.tv_label, "#" + bean.getTypeName() + "#");
        else
            helper.setText(R.id.tv_label, "");

        // A closed post shows its status name and greys out its texts. Both branches color the
        // same eight views, because a recycled holder would otherwise keep the colors of the last
        // row it showed.
        if (bean.getStatus() == MutualInfoEnumType.INFO_STATUS.CLOSE.type) {
            helper.setGone(R.id.tv_close, true);
            helper.setText(R.id.tv_close, bean.getStatusName());
            helper.setTextColor(R.id.tv_username, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_year, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_show_area, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_g9));
            helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_publish, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.color_g2));
        } else {
            helper.setGone(R.id.tv_close, false);
            helper.setTextColor(R.id.tv_username, mContext.getResources().getColor(R.color.color_g1));
            helper.setTextColor(R.id.tv_year, mContext.getResources().getColor(R.color.color_g8));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_show_area, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_g1));
            helper.setTextColor(R.id.tv_label, mContext.getResources().getColor(R.color.color_c1));
            helper.setTextColor(R.id.tv_publish, mContext.getResources().getColor(R.color.color_g2));
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.color_g2));
        }
    }
}
