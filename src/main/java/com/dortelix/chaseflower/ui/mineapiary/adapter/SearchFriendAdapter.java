/*
 * Renders friend search results. Each NearbyMapBean row gets an avatar loaded through GlideUtil.
 * The phone and user-name lines are shown only when their text is non-empty and are collapsed
 * otherwise.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.dortelix.chaseflower.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @desc 搜索好友结果列表适配器
 */

public class SearchFriendAdapter extends BaseQuickAdapter<NearbyMapBean, BaseViewHolder> {

    public SearchFriendAdapter() {
        super(R.layout.item_searchfriend_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyMapBean item) {
        CircleImageView photoView = helper.getView(R.id.img_headview);
        // In this view holder, setGone's boolean is the visibility flag: true shows the view and
        // false sets it GONE. A null or empty number therefore hides the line, and a recycled row
        // cannot keep showing the previous number.
        if (!TextUtils.isEmpty(item.getContactNumber())) {
            helper.setText(R.id.tv_phone, item.getContactNumber());
            helper.setGone(R.id.tv_phone, true);
        } else {
            helper.setGone(R.id.tv_phone, false);
        }
        // The avatar is requested for every row, whatever headImg holds. What happens on null is
        // up to GlideUtil.LoadUserHead.
        GlideUtil.LoadUserHead(mContext, photoView, item.getHeadImg());

        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setGone(R.id.tv_username, true);
            helper.setText(R.id.tv_username, item.getUserName());
        } else {
            helper.setGone(R.id.tv_username, false);
        }
    }
}
