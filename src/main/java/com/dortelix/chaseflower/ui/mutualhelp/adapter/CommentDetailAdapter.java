/*
 * Binds each CommentDetailBean into a reply row of item_comment_detail_layout, with the commenting
 * user's avatar and name, the content, a relative time, and reply and delete buttons. When the
 * item answers another user, the content is prefixed with that user's name and the prefix is
 * tinted. The current user is read from FlowerApplication in the constructor. The isClosed flag
 * set through setClosed hides both buttons on rows bound after the change. Clicks on btn_reply and
 * tv_delete are registered as child clicks, so the host reacts to them through the adapter's child
 * click listener.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentDetailBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.SpanUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentDetailBean,BaseViewHolder> {

    /**
     * Current user, compared by userId with each comment's author to decide whether tv_delete is
     * shown.
     */
    private UserInfoBean mUserInfoBean;

    private boolean isClosed=false;

    /**
     * Only stores the flag and triggers no refresh, so rows already on screen keep their button
     * state until they are bound again.
     */
    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public CommentDetailAdapter() {
        super(R.layout.item_comment_detail_layout);
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailBean item) {
        CommentUserInfoBean commentUserInfo = item.getCommentUserInfo();
        CommentUserInfoBean replyUserInfo = item.getReplyUserInfo();
        helper.addOnClickListener(R.id.btn_reply,R.id.tv_delete);
        //子回复头像
        if (commentUserInfo!=null) {
            CircleImageView imageView = helper.getView(R.id.user_photo_view);
            if (commentUserInfo!=null) {
                GlideUtil.LoadUserHead(mContext,imageView,commentUserInfo.getHeadImg());
                helper.setText(R.id.user_name_view,commentUserInfo.getUserName());
            }
            // 自己的评论才显示删除
            if (mUserInfoBean.getUserId() == commentUserInfo.getUserId()){
                // Even on the user's own comment, a closed thread hides delete; with setGone, true
                // means visible and false means gone.
                if (isClosed){
                    helper.setGone(R.id.tv_delete,false);
                }else{
                    helper.setGone(R.id.tv_delete,true);
                }

            }else {
                helper.setGone(R.id.tv_delete,false);
            }
        }

        if (replyUserInfo!=null) {
            // The prefix is recomment_str, the replied user's name, a colon and two spaces. For a
            // name Ann it ends in "Ann:  ", and SpanUtil colours that whole prefix with
            // color_778093 while the content keeps the default colour.
            String prefix=mContext.getResources().getString(R.string.recomment_str)+replyUserInfo.getUserName()+":  ";
            helper.setText(R.id.content_view, SpanUtil.getMatchTextColorSpan(prefix+item.getContent(),prefix, mContext.getResources().getColor(R.color.color_778093)));

        }else {
            helper.setText(R.id.content_view,item.getContent());

        }
        // The time is shown as a description relative to now, built by JodaTimeUtil from the raw
        // createTime.
        helper.setText(R.id.time_view, JodaTimeUtil.getTimeDescribe(mContext,item.getCreateTime()));
        if (isClosed){
            helper.setGone(R.id.btn_reply,false);
        }else{
            helper.setGone(R.id.btn_reply,true);
        }
        if(helper.getAdapterPosition() == mData.size()){
            helper.setGone(R.id.view_bottom,false);

        }else {
            helper.setGone(R.id.view_bottom,true);
        }
    }
}
