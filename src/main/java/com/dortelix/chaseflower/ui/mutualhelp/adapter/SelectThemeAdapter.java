/*
 * Lists ConfigBean options by value and marks with img_select the one whose key matches the bean
 * given to setCodeBean. The last row hides its divider.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;

public class SelectThemeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    private ConfigBean mCodeBean;

    public SelectThemeAdapter() {
        super(R.layout.item_select_theme_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean item) {
        View line = helper.getView(R.id.v_line);
        // The divider is hidden only on the row whose adapter position equals the last data index.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_username, item.getValue());
        if (mCodeBean == null) {
            helper.setGone(R.id.img_select, false);
        } else {
            if (TextUtils.equals(item.getKey(), mCodeBean.getKey())) {
                helper.setGone(R.id.img_select, true);
            } else {
                helper.setGone(R.id.img_select, false);
            }
        }
    }

    /**
     * Only stores the choice, and rows already on screen change their mark when rebound. Keys are
     * compared with TextUtils.equals, and a null bean marks no row.
     */
    public void setCodeBean(ConfigBean codeBean) {
        mCodeBean = codeBean;
    }
}
