/*
 * Callback contract between a mutual-help detail screen and its presenter. Each request the
 * presenter makes reports back to a success method, which carries data where there is some, or to
 * a matching failure method. The requests cover loading detail, paging replies, replying, deleting
 * and sharing.
 */
package com.dortelix.chaseflower.ui.mutualhelp.view;

import com.dortelix.chaseflower.ui.mutualhelp.bean.CommentBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ShareBean;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.view.BaseView;

public interface MutualHelpView extends BaseView {
    void onDetailSuccess(InteractionInfoBean detailBean);

    void onDetailFailure(Throwable throwable);

    void onReplyList(PageBean<CommentBean> page);

    void onReplyFailure();

    void replySuccess();

    void replyFailure();

    void deleteSuccess();

    void deleteFailure();

    void shareSuccess(ShareBean shareBean);

    void shareFailure();
}
