// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.uikit.business.session.helper.MsgBkImageView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list, in the layout's RecyclerView "messageListView": the session's stored
 * messages, then the ones sent or received while open. The IM stand-in's server keeps no receipts
 * and no history beyond what it hands the account at sign-in, so none are sent or fetched.
 */
public class MessageListPanelEx {

    private final View rootView;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter(items);
    private final boolean recordOnly;
    private Container container;

    /**
     * anchor: the message to open at (null: the latest); recordOnly: history without input;
     * remote: history from the server (the account's messages arrive at sign-in instead).
     */
    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        listView = rootView.findViewById(viewId("messageListView"));
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        reload(container, anchor);
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryMessageList(container.account, container.sessionType));
        adapter.notifyDataSetChanged();
        int position = anchor == null ? -1 : indexOf(anchor);
        if (position >= 0) {
            listView.scrollToPosition(position);
        } else {
            scrollToBottom();
        }
    }

    public boolean isSessionMode() {
        return !recordOnly;
    }

    public void onMsgSend(IMMessage message) {
        add(message);
        scrollToBottom();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            add(message);
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    public void sendReceipt() {
    }

    public void receiveReceipt() {
        refreshMessageList();
    }

    public void setChattingBackground(String uri, int color) {
        MsgBkImageView background = rootView.findViewById(viewId("message_activity_background"));
        if (uri != null) {
            background.setImageURI(Uri.parse(uri));
        } else if (color != 0) {
            background.setBackgroundColor(color);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Adds a message of this session that the list does not show yet. */
    private void add(IMMessage message) {
        if (message.getSessionId().equals(container.account) && message.getSessionType() == container.sessionType
                && indexOf(message) < 0) {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(message.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /** The host layout's view id of that name (the kit and the app share one set of ids). */
    private int viewId(String name) {
        return rootView.getResources().getIdentifier(name, "id", rootView.getContext().getPackageName());
    }
}
