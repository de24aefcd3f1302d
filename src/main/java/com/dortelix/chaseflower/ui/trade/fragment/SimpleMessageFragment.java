/*
 * Shows a paged list of messages filtered by a type code from the arguments; MvcPageListFragment
 * drives loading through the request observable, adapter, RecyclerView and refresh layout given
 * here. The position argument picks the adapter's item type. Tapping a message first checks its
 * body for a deleted comment, a closed or deleted help post, or a deleted reply. Any match shows a
 * toast and stops. Otherwise the message opens its jump URL through Router, or the help-info
 * detail screen when no URL is set.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.adapter.MsgAdapter;
import com.dortelix.chaseflower.api.MsgApi;
import com.dortelix.chaseflower.bean.HelpInfoBean;
import com.dortelix.chaseflower.bean.MsgBean;
import com.dortelix.chaseflower.bean.MsgBodyBean;
import com.dortelix.chaseflower.bean.MsgCommentBean;
import com.dortelix.chaseflower.bean.MsgReplyCommentBean;
import com.dortelix.chaseflower.enums.MsgEnumType;
import com.dortelix.chaseflower.fragment.base.MvcPageListFragment;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.ToastUtil;
import com.sankuai.waimai.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

/**
 * 消息列表
 */

public class SimpleMessageFragment extends MvcPageListFragment<MsgBean> {

  /**
   * The position from the arguments; 0 selects adapter item type 1, and any other value selects 0.
   */
  private int position;
  /**
   * Sent as the messageTypes request parameter, so the list holds only those message types.
   */
  private String code;
  /**
   * Not assigned in this class; genRecyclerView and genSmartRefreshLayout hand them to the base
   * class as they are.
   */
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  private MsgAdapter mMsgAdapter;

  @Override
  protected void getFarmArguments(Bundle arguments) {
    super.getFarmArguments(arguments);
    position = getArguments().getInt("position");
    code = getArguments().getString("data");
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.fragment_simple_list;
  }

  @Override
  protected Observable<PageBean<MsgBean>> getRequestObservable() {
    ApiParams apiParams = getApiParams();
    // Adds the type filter on top of the base class's parameters for every page request.
    apiParams.put("messageTypes", code);
    MsgApi msgApi = ApiEngine.getInstance().getProxy(MsgApi.class);
    return msgApi.fetchMsgList("https://gateway.example/fc-bee/mobile/message/list", apiParams);
  }

  @Override
  protected BaseQuickAdapter<MsgBean, BaseViewHolder> genAdapter() {
    mMsgAdapter = new MsgAdapter();
    // Must run before the adapter is returned, so the item type is fixed before any row binds.
    if (position == 0) {
      mMsgAdapter.setItemType(1);
    } else {
      mMsgAdapter.setItemType(0);
    }

    mMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's data by tapped position; this parameter shadows the
        // position field.
        MsgBean item =(MsgBean) adapter.getData().get(position);
        if(item!=null){
          MsgBodyBean body = item.getBody();
          if(body!=null){
            MsgReplyCommentBean comment2 = body.getReplyComment();
            HelpInfoBean helpInfo = body.getHelpInfo();
            MsgCommentBean comment = body.getComment();
            body.getCommentUser();
            // Checks run in order: deleted comment, closed help post, deleted help post, deleted
            // reply. The first match shows a toast and returns without navigating.
            if(comment != null && comment.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status){
              ToastUtil.show(R.string.comment_delete_str);
              return;
            }

            if(helpInfo != null){
              // A closed help post blocks only other users; when the creator id equals the current
              // user's id, the status check is skipped.
              if(helpInfo.getCreatorId() != FlowerApplication.getInstance().getUserInfo().getUserId()){
                if(helpInfo.getStatus() == MsgEnumType.MSG_STATUS.CLOSE.status) {
                  ToastUtil.show(R.string.helpinfo_close_str);
                  return;
                }
              }
              // A deleted help post blocks everyone, including its creator.
              if(helpInfo.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status) {
                ToastUtil.show(R.string.helpinfo_delete_str);
                return;
              }
            }

            if(comment2 != null && comment2.getIsDelete() == MsgEnumType.MSG_DELETE_STATE.DELETE.status){
              ToastUtil.show(R.string.comment_delete_str);
              return;
            }
          }
          // A null or empty jump URL opens the help detail screen with the whole message; any
          // other URL goes to Router, even when the body is null.
          if(TextUtils.isEmpty(item.getJumpUrl())){
            MutualHelpInfoDetailActivity.startMe(getActivity(),item);
          }else{
            Router.startUri(getContext(), item.getJumpUrl());
          }

        }
      }
    });
    return mMsgAdapter;
  }

  @Override
  protected RecyclerView genRecyclerView() {
    return recyclerView;
  }

  @Override
  protected SmartRefreshLayout genSmartRefreshLayout() {
    return refreshLayout;
  }

  /**
   * Returns true to enable the list footer.
   */
  @Override
  protected boolean getFooterEnable() {
    return true;
  }
}
