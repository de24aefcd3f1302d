// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the message list: the subclass's content view, on the right for sent messages, on
 * the left for received ones, centred for middle items.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The content view. */
    protected View view;
    protected IMMessage message;
    private LinearLayout row;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the content's views in view. */
    protected abstract void inflateContentView();

    /** Shows message in the content's views. */
    protected abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentResId(), parent, false);
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    public View createRow(ViewGroup parent) {
        context = parent.getContext();
        row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        row.setPadding(pad * 2, pad, pad * 2, pad);
        view = createContentView(LayoutInflater.from(context), row);
        row.addView(view);
        inflateContentView();
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        if (isMiddleItem()) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            row.setGravity(out ? Gravity.END : Gravity.START);
            int background = out ? rightBackground() : leftBackground();
            if (background != 0) {
                view.setBackgroundResource(background);
            }
        }
        bindContentView();
    }
}
