/*
 * Binds CodeBean rows that show each value, with a select mark decided by matching codes against
 * one chosen bean or a list of chosen beans, and hides the divider under the last data row. Set
 * the selection with either setChooseCode overload, then refresh the list so it applies.
 */
package com.dortelix.chaseflower.ui.common.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;

import java.util.List;

public class CodeChooseListAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    private CodeBean selectBean;
    private List<CodeBean> selectSource;

    public CodeChooseListAdapter() {
        super(R.layout.item_code_choose_layout);
    }

    public void setChooseCode(CodeBean codeBean) {
        selectBean = codeBean;
    }
    public void setChooseCode(List<CodeBean> selectCodeList) {
        selectSource = selectCodeList;
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {
        helper.setText(R.id.tv_code,item.getValue());

        // Multi-choice mark: a row is marked when checkSelect finds a bean in selectSource with
        // the same code. TextUtils.equals treats two null codes as equal.
        if(selectSource != null) {
            if(checkSelect(item)) {
                helper.setGone(R.id.iv_select,true);
            } else {
                helper.setGone(R.id.iv_select,false);
            }
        }

        // This check runs after the list check, so when both selections are set, the single bean
        // decides the mark.
        if (null != this.selectBean) {
            if(TextUtils.equals(this.selectBean.getCode(),item.getCode())) {
                helper.setGone(R.id.iv_select,true);
            } else {
                helper.setGone(R.id.iv_select,false);
            }
        }

        // If neither selection is set, the mark is always hidden.
        if(selectSource == null && null == this.selectBean) {
            helper.setGone(R.id.iv_select,false);
        }

        // Layout positions count header views, so the last data row is at header count plus size
        // minus one. With one header and three items, that is position 3.
        if(helper.getLayoutPosition() == getHeaderLayoutCount() + mData.size() - 1) {
            helper.setGone(R.id.divider_view,false);
        } else {
            helper.setGone(R.id.divider_view,true);
        }
    }

    private boolean checkSelect(CodeBean bean) {
        boolean isSelect = false;
        for (CodeBean selectCode : selectSource) {
            if(TextUtils.equals(selectCode.getCode(),bean.getCode())) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }
}
