/*
 * Binds the rows of a driver list where the user picks one driver. Each row shows the driver's
 * name, a name-based avatar, mobile number, truck type and a contact-time description. The row
 * whose mobile number matches the chosen driver gets a check mark, and the last row has no
 * divider.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.widget.CustomHeadView;

/**
 * @name 选择司机适配器
 */
public class ChooseDriverAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {

    public ChooseDriverAdapter() {
        super(R.layout.item_driver_choose_layout);
    }

    private DriverBean chooseDriverBean;

    /**
     * Only stores the driver, so rows already on screen keep their old check mark until they are
     * bound again.
     */
    public void setChooseDriver(DriverBean chooseDriverBean) {
        this.chooseDriverBean = chooseDriverBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean item) {
        CustomHeadView headView = helper.getView(R.id.header_view);
        headView.setUserName(item.getDriverName());
        helper.setText(R.id.tv_name, item.getDriverName());
        helper.setText(R.id.tv_mobile, item.getMobileNumber());
        helper.setText(R.id.tv_car_info, item.getTruckType());
        String time = JodaTimeUtil.getTimeDescribe(mContext, item.getContactTime());
        helper.setText(R.id.tv_time_desc, time);
        // Drivers are matched by mobile number, not by object, so every row sharing the chosen
        // number is marked. A chosen driver with a null number also matches rows with a null
        // number. setGone(true) shows the icon.
        if (chooseDriverBean != null && TextUtils.equals(chooseDriverBean.getMobileNumber(), item.getMobileNumber())) {
            helper.setGone(R.id.iv_select, true);
        } else {
            helper.setGone(R.id.iv_select, false);
        }

        // With one header and three drivers, the rows sit at positions 1 to 3, and only position 3
        // (1 + 3 - 1) hides its divider.
        if (helper.getLayoutPosition() == getHeaderLayoutCount() + mData.size() - 1) {
            helper.setGone(R.id.divider_view, false);
        } else {
            helper.setGone(R.id.divider_view, true);
        }
    }
}
