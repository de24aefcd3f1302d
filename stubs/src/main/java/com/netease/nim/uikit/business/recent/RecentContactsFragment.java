// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent sessions, latest first: the contact's name (its IM profile, asked of the kit's user info
 * provider; the account until the profile comes), the count of unread messages (a red
 * badge) and the last message; kept up to date as the sessions change. A tap goes to
 * the callback's onItemClick, a long press to the delete callback. With no sessions the empty
 * layout (if set) shows instead.
 */
public class RecentContactsFragment extends TFragment {

    private final List<RecentContact> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private RecentContactsCallback callback;
    private RecentContactDeleteCallBack deleteCallBack;
    private View emptyView;
    private RecyclerView listView;

    private final Runnable profileObserver = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            refresh();
        }
    };

    public void setEmptyLayout(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public void setRecentContactDeleteCallBack(RecentContactDeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public void deleteRecentContact(RecentContact recent, int position) {
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
        int index = items.indexOf(recent);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
        showEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NimUserInfoCache.getInstance().observe(profileObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (emptyView != null) {
            if (emptyView.getParent() != null) {
                // the view of an earlier onCreateView
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NimUserInfoCache.getInstance().observe(profileObserver, false);
    }

    private void refresh() {
        if (listView == null) {
            return;
        }
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContacts());
        adapter.notifyDataSetChanged();
        showEmpty();
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        }
    }

    private void showEmpty() {
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private String digest(RecentContact recent) {
        String digest = null;
        if (callback != null) {
            if (recent.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(recent);
            } else if (recent.getAttachment() != null) {
                digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
            }
        }
        if (digest != null) {
            return digest;
        }
        switch (recent.getMsgType()) {
            case image:
                return "[Picture]";
            case video:
                return "[Video]";
            case audio:
                return "[Voice]";
            case location:
                return "[Location]";
            default:
                return recent.getContent();
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Row> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            LinearLayout top = new LinearLayout(context);
            top.setGravity(Gravity.CENTER_VERTICAL);
            TextView unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 3, 0, pad / 3, 0);
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            top.addView(unread);
            TextView digest = new TextView(context);
            digest.setSingleLine(true);
            digest.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(top);
            row.addView(digest);
            return new Row(row, name, unread, digest);
        }

        @Override
        public void onBindViewHolder(final Row row, int position) {
            final RecentContact recent = items.get(position);
            NimUserInfo user = (NimUserInfo) NimUIKitImpl.getUserInfoProvider().getUserInfo(recent.getContactId());
            row.name.setText(user != null ? user.getName() : recent.getContactId());
            row.digest.setText(digest(recent));
            row.unread.setText(String.valueOf(recent.getUnreadCount()));
            row.unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(recent);
                    }
                }
            });
            row.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (deleteCallBack == null) {
                        return false;
                    }
                    deleteCallBack.deleteRecentContact(recent, row.getAdapterPosition());
                    return true;
                }
            });
        }

        class Row extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView unread;
            final TextView digest;

            Row(View itemView, TextView name, TextView unread, TextView digest) {
                super(itemView);
                this.name = name;
                this.unread = unread;
                this.digest = digest;
            }
        }
    }
}
