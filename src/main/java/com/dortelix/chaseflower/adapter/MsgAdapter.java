/*
 * Shows message rows in one of two layouts, help or system, chosen by each MsgBean's item type,
 * which the multi-item base uses to pick the layout. The type is not taken from the beans' own
 * data. setItemType stores a type, and replaceData stamps it onto every bean before passing the
 * list on, so setItemType must be called before replaceData. convert then routes each row by its
 * holder's view type to initHelpView or initSystemView.
 */
package com.dortelix.chaseflower.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CommentUserBean;
import com.dortelix.chaseflower.bean.HelpInfoBean;
import com.dortelix.chaseflower.bean.MsgBean;
import com.dortelix.chaseflower.bean.MsgBodyBean;
import com.dortelix.chaseflower.bean.MsgCommentBean;
import com.dortelix.chaseflower.bean.MsgReplyCommentBean;
import com.dortelix.chaseflower.enums.MsgEnumType;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.time.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collection;

public class MsgAdapter extends BaseMultiItemQuickAdapter<MsgBean, BaseViewHolder> {
    public static final int TYPE_HELP = 0;//互助详情消息
    public static final int TYPE_SYSTEM = 1;//系统消息


    /**
     * Type that replaceData writes into every bean; it stays 0, which is TYPE_HELP, until
     * setItemType is called.
     */
    private int mItemType;

    public MsgAdapter() {
        // No initial data is passed; the two view types are then mapped to their layouts, and rows
        // arrive later through replaceData.
        super(null);
        addItemType(TYPE_HELP, R.layout.item_msg_help);
        addItemType(TYPE_SYSTEM, R.layout.item_msg_system);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // Any view type other than TYPE_HELP falls through to the system layout.
        if (helper.getItemViewType() == TYPE_HELP) {
            initHelpView(helper, item);
        } else {
            initSystemView(helper, item);
        }
    }


    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    /**
     * 替换数据前 把当前 itemType 写入每条数据
     */
    @Override
    public void replaceData(Collection<? extends MsgBean> newData) {
        // Changes the caller's beans in place, and a null collection throws here before it reaches
        // the base class. Rows added through base methods such as addData are not stamped and keep
        // their own type.
        for (MsgBean bean : newData) {
            bean.setItemType(mItemType);
        }
        super.replaceData(newData);
    }

    private void initSystemView(BaseViewHolder helper, MsgBean item) {

        helper.setText(R.id.txt_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, DateUtils.getYyyyMmDd(item.getCreateTime(), "yyyy/MM/dd HH:mm"));
        // The last data row shows the full-width divider and hides the regular one, and every
        // other row does the reverse; both are set on each bind so recycled rows switch back
        // correctly.
        if (isLastDataItem(helper)) {
            helper.setGone(R.id.divider_line, false);
            helper.setGone(R.id.divider_line_match, true);
        } else {
            helper.setGone(R.id.divider_line, true);
            helper.setGone(R.id.divider_line_match, false);
        }
    }

    private boolean isLastDataItem(BaseViewHolder helper) {
        int position = helper.getAdapterPosition();
        // Counts only data rows. For example, with 10 items, no header and one footer, dataSize is
        // 9, so only adapter position 8 counts as last.
        int dataSize = getItemCount() - getFooterLayoutCount() - getHeaderLayoutCount();
        return position == dataSize - 1;
    }

    private void initHelpView(BaseViewHolder helper, MsgBean item) {
        MsgBodyBean bodyBean = item.getBody();
        CircleImageView headView = helper.getView(R.id.mHeadView);

        TextView nickView = helper.getView(R.id.txt_name);
        TextView mTextContent = helper.getView(R.id.tv_content);
        TextView mTextState = helper.getView(R.id.tv_state);
        TextView mTextDate = helper.getView(R.id.tv_time);
        TextView mTextTable = helper.getView(R.id.tv_table);

        // With a null body nothing is set, so the views keep whatever they were last bound with.
        if (null != bodyBean) {
            HelpInfoBean helpInfoBean = bodyBean.getHelpInfo();
            MsgReplyCommentBean replyCommentBean = bodyBean.getReplyComment();
            MsgCommentBean commentBean = bodyBean.getComment();
            CommentUserBean commentUserBean = bodyBean.getCommentUser();
            if (null != commentUserBean) {
                GlideUtil.LoadUserHead(mContext, headView, commentUserBean.getHeadImg());
                nickView.setText(commentUserBean.getName());
            }
            // The quoted text prefers the replied-to comment and falls back to the help post's
            // content; if both are absent, tv_table keeps its previous text.
            if (null != replyCommentBean) {
                mTextTable.setText(replyCommentBean.getContent());
            } else if (null != helpInfoBean) {
                mTextTable.setText(helpInfoBean.getContent());
            }
            if (null != commentBean) {
                mTextDate.setText(DateUtils.getYyyyMmDd(commentBean.getCreateTime(), "yyyy/MM/dd HH:mm"));
                // Only the NOORMAL status shows the comment text; any other value hides it and
                // shows tv_state instead.
                if (commentBean.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.NOORMAL.status) {
                    mTextContent.setVisibility(View.VISIBLE);
                    mTextState.setVisibility(View.GONE);
                    mTextContent.setText(commentBean.getContent());
                } else {
                    mTextContent.setVisibility(View.GONE);
                    mTextState.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
