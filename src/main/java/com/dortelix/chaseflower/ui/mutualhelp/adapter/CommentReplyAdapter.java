/*
 * Renders each nested reply as one styled line in item_reply_layout: the author's name, then
 * optionally recomment_str and the name of the user being answered, then recomment_split_str and
 * the content. Names are tinted #778093 with ForegroundColorSpans, whose offsets are computed from
 * the lengths of the strings appended before them. The first row gets a larger top margin than the
 * rest.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentUserInfoBean;
import com.global.farm.scaffold.util.UIUtil;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {


    public CommentReplyAdapter(List<CommentBean> data) {
        super(R.layout.item_reply_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        TextView textView = helper.getView(R.id.content_view);
        CommentUserInfoBean commentUserInfo = item.getCommentUserInfo();
        CommentUserInfoBean replyUserInfo = item.getReplyUserInfo();
        // The builder is new on each bind, so spans from a previously bound row never carry over.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //设置间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Margins are set on every bind because the holder is recycled: 12dp top for the first row
        // and 6dp top for the others, with 6dp left and right in both cases.
        if (helper.getAdapterPosition()==0){
            layoutParams.setMargins(UIUtil.dp2px(6),UIUtil.dp2px(12),UIUtil.dp2px(6),0);
        }else {
            layoutParams.setMargins(UIUtil.dp2px(6),UIUtil.dp2px(6),UIUtil.dp2px(6),0);
        }

        textView.setLayoutParams(layoutParams);
        // A plain reply with no target user becomes name + split + content, and only the author
        // name is coloured.
        if (replyUserInfo ==null) {
            // This stays 0 when there is no author, so the span covers the empty range 0..0 and
            // nothing is coloured.
            int replayNameLen = 0;
            if (commentUserInfo != null) {
                spannableStringBuilder.append(commentUserInfo.getUserName());
                replayNameLen = commentUserInfo.getUserName().length();
            }
            spannableStringBuilder.append(mContext.getResources().getString(R.string.recomment_split_str));
            spannableStringBuilder.append(item.getContent());
            ForegroundColorSpan replyName = new ForegroundColorSpan(Color.parseColor("#778093"));
            spannableStringBuilder.setSpan(replyName, 0, replayNameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        }else {
            if (commentUserInfo != null) {
                spannableStringBuilder.append(commentUserInfo.getUserName());
            }
            // The "replied to" part is added only for a non-empty target name, and the second span
            // below checks the same condition, so its offsets match the text built here.
            if (!TextUtils.isEmpty(replyUserInfo.getUserName())) {
                spannableStringBuilder.append(mContext.getResources().getString(R.string.recomment_str));
                spannableStringBuilder.append(replyUserInfo.getUserName());
            }
            spannableStringBuilder.append(mContext.getResources().getString(R.string.recomment_split_str));
            spannableStringBuilder.append(item.getContent());
            if (commentUserInfo != null) {
                ForegroundColorSpan replayName = new ForegroundColorSpan(Color.parseColor("#778093"));
                int startLen = 0;
                // Span offsets follow the append order: the author name spans [0, n),
                // recomment_str takes the next strLen characters, and the target name starts at n
                // + strLen. For example, author "Li" (2), a 4-character recomment_str and target
                // "Wang" (4) colour [0,2) and [6,10).
                int endLen = commentUserInfo.getUserName().length();
                spannableStringBuilder.setSpan(replayName, startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(replyUserInfo.getUserName())) {
                        int strLen = mContext.getResources().getString(R.string.recomment_str).length();
                        ForegroundColorSpan recommend = new ForegroundColorSpan(Color.parseColor("#778093"));
                        spannableStringBuilder.setSpan(recommend, endLen + strLen, endLen + strLen + replyUserInfo.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                }
            textView.setText(spannableStringBuilder);
            }
        }

}
