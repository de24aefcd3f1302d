/*
 * Detects whether the user changed any form values inside this vertical layout. beginCheck walks
 * the child tree and stores each leaf's current value in mHashMap by view id. checkResult walks it
 * again into a fresh map and reports whether any id present in both maps now holds a different
 * value. Text views are recorded by their text and check boxes as "true" or "false"; nested groups
 * are walked but not recorded.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.ui.R;

import java.util.HashMap;
import java.util.Set;

public class DataChangeLinearLayout extends LinearLayout{

    private Context mContext;

    /**
     * Both checks do nothing until inflation has finished, so a layout built in code never reports
     * a change.
     */
    private boolean finishInflate = false;

    /**
     * Snapshot taken by beginCheck and keyed by view id; repeated calls overwrite values but never
     * remove ids.
     */
    private HashMap<Integer,String> mHashMap = new HashMap<>();


    public DataChangeLinearLayout(Context context) {
        super(context);
    }

    public DataChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context,attrs);
    }

    public DataChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        finishInflate = true;
    }

    public void beginCheck() {
        if (!finishInflate) return;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            getChildListenView(childView, mHashMap);
        }
    }

    /**
     * A leaf is skipped when it has no id or carries a Boolean true tag under datachangeIgnore.
     * CheckBox is excluded from the first branch because it is itself a TextView. Views sharing an
     * id overwrite each other, and the later one in tree order wins.
     */
    private void getChildListenView(View childView, HashMap hashMap) {
        if (childView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childView).getChildCount(); i++) {
                View childView2 = ((ViewGroup) childView).getChildAt(i);
                getChildListenView(childView2, hashMap);
            }
        } else {
            Object ignoreListenTag = childView.getTag(R.id.datachangeIgnore);
            if (ignoreListenTag != null && (ignoreListenTag instanceof Boolean) && ((Boolean) ignoreListenTag).booleanValue()) {
                return;
            }
            if (childView.getId() == View.NO_ID) return; // no id we can't listen
            if ((childView instanceof TextView || childView instanceof EditText) && !(childView instanceof CheckBox)) {
                int id = ((TextView) childView).getId();
                String v = ((TextView) childView).getText().toString();
                hashMap.put(id, v);

            } else if (childView instanceof CheckBox) {
                int id = ((CheckBox) childView).getId();
                boolean check = ((CheckBox) childView).isChecked();
                hashMap.put(id, check + "");

            }
        }
    }

    /**
     * 检查有没有改变
     */
    public boolean checkResult() {
        if (!finishInflate) return false;

        HashMap hashMap = new HashMap();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            getChildListenView(childView, hashMap);
        }

        boolean result = false;

        Set<Integer> keySet = hashMap.keySet();
        // Ids missing from the snapshot, such as views added after beginCheck, never count as
        // changes, and neither do snapshot ids whose views are gone; the loop stops at the first
        // difference. Without a prior beginCheck the snapshot is empty and the result is false.
        for (int id : keySet) {
            String changeValue = (String) hashMap.get(id);

            if (mHashMap.containsKey(id)) {
                String oldValue = mHashMap.get(id);
                if (!TextUtils.equals(changeValue, oldValue)) { // not equals
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
