package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.ui.widget.WheelView.WheelAdapter;
import com.dortelix.ui.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one wheel over a list of codes or config entries, showing each entry's value.
 * Confirm reports the chosen text and its index in the list given to replaceData, then closes.
 * Setters return this so calls can be chained.
 */
public class SimpleWheelViewDialog {

    private Dialog mDialog;
    private TextView mTitleView;
    private WheelView mWheelView;
    private final List<String> mItems = new ArrayList<>();
    private OnSelectedListener mListener;

    public SimpleWheelViewDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_wheel_layout, null);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mWheelView = (WheelView) view.findViewById(R.id.wheel_view);
        mWheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return mItems.size();
            }

            @Override
            public String getItem(int index) {
                return mItems.get(index);
            }

            @Override
            public int indexOf(String o) {
                return mItems.indexOf(o);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list has nothing to choose, so confirm then only closes.
                if (mListener != null && !mItems.isEmpty()) {
                    int index = mWheelView.getCurrentItem();
                    mListener.onSelected(mItems.get(index), index);
                }
                dismiss();
            }
        });

        mDialog = new Dialog(context, R.style.ListSimpleDialog);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
    }

    /**
     * The int is a string resource id.
     */
    public SimpleWheelViewDialog setTitle(int title) {
        mTitleView.setText(title);
        return this;
    }

    /**
     * Shows the value of each CodeBean or ConfigBean in the list (other objects by toString).
     * null clears the wheel. The wheel starts on the first entry.
     */
    public SimpleWheelViewDialog replaceData(List<?> source) {
        mItems.clear();
        if (source != null) {
            for (Object item : source) {
                mItems.add(itemText(item));
            }
        }
        mWheelView.setCurrentItem(0);
        return this;
    }

    private String itemText(Object item) {
        String text;
        if (item instanceof CodeBean) {
            text = ((CodeBean) item).getValue();
        } else if (item instanceof ConfigBean) {
            text = ((ConfigBean) item).getValue();
        } else {
            text = String.valueOf(item);
        }
        return text == null ? "" : text;
    }

    public SimpleWheelViewDialog setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Turns the wheel to the first entry showing this text; an unknown text leaves it where it is.
     */
    public SimpleWheelViewDialog setCurrentItem(String value) {
        if (!TextUtils.isEmpty(value) && mItems.contains(value)) {
            mWheelView.setCurrentItem(mItems.indexOf(value));
        }
        return this;
    }

    /**
     * Turns the wheel back to the first entry.
     */
    public SimpleWheelViewDialog setCurrentInitItem() {
        mWheelView.setCurrentItem(0);
        return this;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnSelectedListener {
        /**
         * @param text  the chosen entry's value
         * @param index its position in the list given to replaceData
         */
        void onSelected(String text, int index);
    }
}
