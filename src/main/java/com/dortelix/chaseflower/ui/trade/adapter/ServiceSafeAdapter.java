/*
 * Lists service guarantee entries, each showing a title and its remark text.
 */
package com.dortelix.chaseflower.ui.trade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.trade.bean.ServiceSafeBean;

public class ServiceSafeAdapter extends BaseQuickAdapter<ServiceSafeBean, BaseViewHolder> {
    public ServiceSafeAdapter() {
        super(R.layout.item_servicesafe_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceSafeBean item) {
        helper.setText(R.id.tv_safe_name, item.getTitle());
        helper.setText(R.id.tv_safe_remark, item.getRemark());
    }
}
