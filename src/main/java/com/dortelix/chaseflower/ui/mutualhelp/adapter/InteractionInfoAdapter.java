/*
 * Binds posts into item_participite_layout rows with the poster header and seniority, a full time
 * description, an optional address, text content, a nested image grid, a #type# label and a
 * comment count. Name, seniority and time are cleared before the conditional fills, so a recycled
 * row shows nothing stale when user info or a time is missing. Images go through a new
 * ImageAdapter on each bind: a one-column grid with the rectangle placeholder for one image, or a
 * three-column grid with square placeholders for more. Touches on the grid are handed to
 * ll_content.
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
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.widget.CustomHeadView;

public class InteractionInfoAdapter extends BaseQuickAdapter<InteractionInfoBean,BaseViewHolder> {


    public InteractionInfoAdapter() {
        super(R.layout.item_participite_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, InteractionInfoBean item) {
            CustomHeadView customHeadView = helper.getView(R.id.custemview);
            CommentUserInfoBean userInfo = item.getUserInfo();
            // Cleared first because the fills below are conditional: no userInfo leaves name and
            // seniority empty, and a createTime of 0 or less leaves the time empty.
            helper.setText(R.id.tv_username,"");
            helper.setText(R.id.tv_year,"");
            helper.setText(R.id.tv_time,"");
            if (userInfo!=null) {
                customHeadView.setUserNameHeadUrl(userInfo.getUserName(), userInfo.getHeadImg());
                helper.setText(R.id.tv_username, userInfo.getUserName());
                if (userInfo.getSeniority() > 0) {
                    helper.setText(R.id.tv_year, mContext.getString(R.string.seniority_str, String.valueOf(userInfo.getSeniority())));
                }else {
                    helper.setText(R.id.tv_year,"");
                }
            }
            //时间
        if(item.getCreateTime()>0) {
            helper.setText(R.id.tv_time, JodaTimeUtil.getTimeDescribeFull(mContext, item.getCreateTime()));
            helper.setText(R.id.tv_temp, JodaTimeUtil.getTimeDescribeFull(mContext, item.getCreateTime()));
        }

        //地理位置
        StringBuilder stringBuilder=new StringBuilder();
        if (!TextUtils.isEmpty(item.getAddress())){
                stringBuilder.append(item.getAddress());
        }

        if(TextUtils.isEmpty(stringBuilder)){
            helper.setGone(R.id.tv_position,false);
        }else {
            helper.setGone(R.id.tv_position,true);
            helper.setText(R.id.tv_position,stringBuilder);
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        String content=item.getContent(); //内容
        tvContent.setVisibility(View.VISIBLE);
        RecyclerView mRecyclerView=helper.getView(R.id.rvImgs);
        // Passing grid touches to ll_content makes a tap on the images act like a tap on the post
        // body; the returned value decides whether the grid consumes the event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = helper.getView(R.id.ll_content);
                return view.onTouchEvent(event);
            }
        });
        // Text and images are bound for every post, including one whose text is empty.
        if (item.getImgCount()<=0){
            helper.setGone(R.id.rvImgs,false);
            tvContent.setText(content);
        }else{
            helper.setGone(R.id.rvImgs,true);
            tvContent.setText(content);
            // Exactly one image uses the single layout in one column. Two or more use
            // item_img_mutul_layout in three columns, so 5 images fill a row of 3 and a row of 2.
            if (item.getImgCount()==1){
                ImageAdapter  imageAdapter = new ImageAdapter(R.layout.item_img_single_layout,MutualInfoEnumType.PHOTO_TYPE.RECTANGLE.type);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,1));
                mRecyclerView.setAdapter(imageAdapter);
                imageAdapter.setNewData(item.getImgs());

            }else{
                ImageAdapter  imageAdapter = new ImageAdapter(R.layout.item_img_mutul_layout,MutualInfoEnumType.PHOTO_TYPE.SQUARE.type);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                mRecyclerView.setAdapter(imageAdapter);
                imageAdapter.setNewData(item.getImgs());
            }

        }
        // 没有类型名时隐藏标签
        if (TextUtils.isEmpty(item.getTypeName())){
            helper.setGone(R.id.tv_label,false);
        }else {
            helper.setGone(R.id.tv_label,true);

        }

      helper.setText(R.id.tv_label,"#"+item.getTypeName()+"#");

            helper.setGone(R.id.tv_publish,true);
        // The comment count is formatted by FlowerUtil.setPointNum and substituted into
        // new_publish_count.
        helper.setText(R.id.tv_publish,mContext.getString(R.string.new_publish_count, FlowerUtil.setPointNum(item.getCommentCount())));


    }
}
