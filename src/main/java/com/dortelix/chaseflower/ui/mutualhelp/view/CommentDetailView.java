/*
 * Callbacks that a comment-detail screen implements so its presenter can return the loaded info,
 * the reply list, and whether sending a reply worked.
 */
package com.dortelix.chaseflower.ui.mutualhelp.view;

import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentDetailBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.global.farm.scaffold.view.BaseView;

public interface CommentDetailView extends BaseView {

    void onDetailSuccess(InteractionInfoBean detailBean);

    void onReplyList(CommentDetailBean detailBean);

    void replySuccess();

    void onReplyFailure();
}
