/*
 * Binds top-level comments into item_comment_list_layout rows, each with the author header,
 * seniority, content, relative time and a preview of at most two replies. The preview is rendered
 * by a new CommentReplyAdapter in a nested RecyclerView. When a comment has more than two replies,
 * a footer showing the total count is added to that nested list. The current user is fetched in
 * the constructor and compared with each comment's author to show tv_delete. The isClosed flag
 * from setClosed hides both the reply and delete controls.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.widget.CustomHeadView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {
    private UserInfoBean mUserInfoBean;

    /**
     * Set through setClosed, which does not notify, so visible rows change only when they are
     * rebound.
     */
    private boolean isClosed=false;

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public CommentListAdapter(List<CommentBean> data) {
        super(R.layout.item_comment_list_layout,data);
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
    }
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        CommentUserInfoBean commentUserInfo = item.getCommentUserInfo();
        List<CommentBean> replyDetail = item.getComments();
        helper.addOnClickListener(R.id.btn_reply,R.id.tv_delete);
        TextView tvUserName = helper.getView(R.id.user_name_view);
        TextView tvYearSeniority = helper.getView(R.id.tv_years);
        if (commentUserInfo!=null) {
            tvUserName.setText(commentUserInfo.getUserName());
            // Seniority text is set only when the value is positive; otherwise it is cleared.
            if (commentUserInfo.getSeniority() > 0) {
                // Seniority is turned into a string and substituted into seniority_str; for
                // example, 3 yields the resource text with "3" in place.
                tvYearSeniority.setText(mContext.getString(R.string.seniority_str, commentUserInfo.getSeniority() + ""));
            } else {
                tvYearSeniority.setText("");
            }
            CustomHeadView customHeadView = helper.getView(R.id.headview);
            customHeadView.setUserNameHeadUrl(commentUserInfo.getUserName(), commentUserInfo.getHeadImg());
        }
        TextView contentView = helper.getView(R.id.content_view);
        contentView.setText(item.getContent());
        //时间
        TextView timeView = helper.getView(R.id.time_view);
        timeView.setText(JodaTimeUtil.getTimeDescribe(mContext,item.getCreateTime()));
        //推荐回复
        if (replyDetail!=null&&replyDetail.size()>0) {
            helper.setGone(R.id.recommend_layout,true);

            RecyclerView emptyRecyclerView = helper.getView(R.id.recommend_recyclerview);
            // The nested list is rebuilt on each bind with a new layout manager, animator and
            // CommentReplyAdapter, so a recycled row keeps nothing from the comment it showed
            // before.
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            emptyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The preview holds at most the first two replies: with 5 replies it takes indices 0
            // and 1, and with a single reply it takes that one.
            List<CommentBean> mReplyList=new ArrayList<>();
            if (replyDetail.size()>=2) {
                for (int i = 0; i <2 ; i++) {
                    mReplyList.add(replyDetail.get(i));
                }
            }else {
                mReplyList.addAll(replyDetail);
            }
            CommentReplyAdapter replyListAdapter = new CommentReplyAdapter(mReplyList);
            emptyRecyclerView.setAdapter(replyListAdapter);
            // The footer appears only for more than two replies, matching the cap above. For
            // example, 5 replies show two rows plus a footer with view_all_recommend_tip_str
            // filled with "5", while exactly two replies show both rows and no footer.
            if (replyDetail.size()>2){
                View footView = LayoutInflater.from(mContext).inflate(R.layout.footer_comment_reply_layout, emptyRecyclerView, false);
                TextView tvViewAll = footView.findViewById(R.id.view_all_view);
                tvViewAll.setText(mContext.getResources().getString(R.string.view_all_recommend_tip_str,replyDetail.size()+""));
                replyListAdapter.setFooterView(footView);
            }
            // Touches on the nested list are passed to root_layout's onTouchEvent and its result
            // is returned, so a tap on the reply preview acts as a tap on the whole comment row.
            emptyRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View view = helper.getView(R.id.root_layout);
                    return view.onTouchEvent(event);
                }
            });
        }else {
            helper.setGone(R.id.recommend_layout,false);
        }
        // Delete visibility is changed only when both the current user and the author are known;
        // otherwise tv_delete keeps the state left by the layout or the previous bind.
        if (mUserInfoBean !=null&&commentUserInfo!=null) {
            // 自己的评论才显示删除
            if (mUserInfoBean.getUserId() == commentUserInfo.getUserId()){
                if (isClosed){
                    helper.setGone(R.id.tv_delete,false);
                }else{
                    helper.setGone(R.id.tv_delete,true);
                }

            }else {
                helper.setGone(R.id.tv_delete,false);
            }
        }
        if (isClosed){
            helper.setGone(R.id.btn_reply,false);
        }else{
            helper.setGone(R.id.btn_reply,true);
        }
        // Position 0 shows view_top and hides view_bottom, and every other row does the reverse,
        // so only the first row gets the top spacer.
        if(helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_top, true);
            helper.setGone(R.id.view_bottom, false);
        }else {
            helper.setGone(R.id.view_top, false);
            helper.setGone(R.id.view_bottom, true);
        }
    }

}
