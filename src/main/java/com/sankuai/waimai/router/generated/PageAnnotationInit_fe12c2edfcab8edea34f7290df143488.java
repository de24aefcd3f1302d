/*
 * Supplies the page router's path table: init hands the given PageAnnotationHandler ten fixed path
 * strings, each paired with the fully qualified name of the activity class registered for that
 * path.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IPageAnnotationInit;
import com.sankuai.waimai.router.common.PageAnnotationHandler;

public class PageAnnotationInit_fe12c2edfcab8edea34f7290df143488 implements IPageAnnotationInit {
  public void init(PageAnnotationHandler handler) {
    // Activity classes are named here only as strings, so renaming or moving one leaves its entry
    // pointing at a class name the compiler never checks.
    handler.register("/help_detail","com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity");
    handler.register("/help_comment","com.dortelix.chaseflower.ui.mutualhelp.activity.CommentDetailActivity");
    handler.register("/publish","com.dortelix.chaseflower.ui.mutualhelp.activity.MyPublishMutualActivity");
    handler.register("/share","com.dortelix.chaseflower.ui.home.activity.ShareActivity");
    handler.register("/message","com.dortelix.chaseflower.ui.trade.activity.MessageCenterActivity");
    handler.register("/setting","com.dortelix.chaseflower.ui.set.activity.SetActivity");
    handler.register("/contract_sign","com.dortelix.chaseflower.ui.contract.SignatureActivity");
    handler.register("/purchaseOrder_detail","com.dortelix.chaseflower.ui.mineapiary.activity.OrderDetailActivity");
    // Keys mix hyphens, underscores and camel case, so any edit here must match the exact path
    // strings callers use.
    handler.register("/asset-list","com.dortelix.chaseflower.ui.mineapiary.activity.AssetListActivity");
    handler.register("/cancelApplyHoney","com.dortelix.chaseflower.ui.shakeapply.activity.ShakeCancelActivity");
  }
}
