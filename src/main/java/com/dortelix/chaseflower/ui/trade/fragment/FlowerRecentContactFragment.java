/*
 * Hosts the IM library's recent-contacts list as a child fragment and adds app behaviour around
 * it. processLogic creates the list and gives it a white empty view, a confirm-before-delete hook
 * and a callback that opens a chat on tap, then subscribes to EventBus. A main-thread event
 * reporting a successful IM login installs the callback again, and onDestroy unsubscribes.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.view.MessageDeleteDialog;
import com.global.farm.bean.IMNotifyBean;
import com.global.farm.scaffold.view.MvcFragment;
import com.netease.nim.uikit.business.recent.RecentContactDeleteCallBack;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */

public class FlowerRecentContactFragment extends MvcFragment {


    /**
     * Created in processLogic, so the delete and event handlers assume processLogic has already
     * run.
     */
    private RecentContactsFragment mRecentContactFragment;

    private MessageDeleteDialog mDeleteDialog;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mRecentContactFragment = new RecentContactsFragment();

        // Inflated with no parent, then tinted white and given its own text before the child list
        // takes it as its empty view.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.default_empty_layout, null);
        emptyView.findViewById(R.id.root_layout).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.no_recent_contact_str);
        mRecentContactFragment.setEmptyLayout(emptyView);
        // The list only reports a delete request; the removal itself happens in the click handler
        // that deleteMessage attaches to the dialog.
        mRecentContactFragment.setRecentContactDeleteCallBack(new RecentContactDeleteCallBack() {
            @Override
            public void deleteRecentContact(RecentContact recent, int position) {
                deleteMessage(recent, position);
            }
        });
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mRecentContactFragment).show(mRecentContactFragment).commit();
        registerCallBack();


        EventBus.getDefault().register(this);
    }

    private void deleteMessage(final RecentContact recent, final int position) {
        // A new dialog is built on each request and replaces the field, so only the latest one
        // stays referenced.
        mDeleteDialog = new MessageDeleteDialog(getContext());
        mDeleteDialog.setContentText(getString(R.string.delete_chat));
        mDeleteDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecentContactFragment.deleteRecentContact(recent, position);
            }
        });
        mDeleteDialog.show();
    }

    private void registerCallBack() {
        // Only onItemClick acts, opening a chat by contact id; the load and unread hooks are empty
        // and both digest methods return null.
        RecentContactsCallback recentContactsCallback = new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                ChatFragment.startMe(getContext(), recent.getContactId());
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        };
        mRecentContactFragment.setCallback(recentContactsCallback);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMNotifyBean bean) {
        // Acts only when the type is im_login_status and the data is true. The data is cast
        // straight to boolean, so a null or non-Boolean payload for that type throws instead of
        // being ignored.
        if (TextUtils.equals("im_login_status", bean.getNotifyType()) && (boolean) bean
                .getNotifyData()) {
            registerCallBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in processLogic, so the destroyed fragment stops receiving
        // IM events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_recent_contact;
    }
}
