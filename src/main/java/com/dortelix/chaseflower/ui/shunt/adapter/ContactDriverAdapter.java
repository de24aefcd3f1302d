/*
 * Lists drivers who were contacted before. Each row shows name, avatar, car details built by
 * ShuntUtil and a contact-time description, plus a call button that dials the driver's mobile. The
 * button appears only when a number exists, and the last row has no divider.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;
import com.dortelix.chaseflower.widget.CustomHeadView;

/**
 * @name 联系过的司机适配器
 */
public class ContactDriverAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {


    public ContactDriverAdapter() {
        super(R.layout.item_driver_contact_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean driverBean) {
        CustomHeadView headView = helper.getView(R.id.header_view);
        headView.setUserName(driverBean.getDriverName());
        helper.setText(R.id.tv_name, driverBean.getDriverName());
        String carInfo = ShuntUtil.getDriverCarInfo(mContext, driverBean);
        helper.setText(R.id.tv_car_info, carInfo);
        String time = JodaTimeUtil.getTimeDescribe(mContext, driverBean.getContactTime());
        helper.setText(R.id.tv_time_desc, time);
        // setGone(false) removes the call icon entirely for a driver without a mobile number, so
        // that row offers no way to dial.
        if (TextUtils.isEmpty(driverBean.getMobileNumber())) {
            helper.setGone(R.id.iv_contact, false);
        } else {
            helper.setGone(R.id.iv_contact, true);
        }
        // The position is offset by the header count. With two headers and four drivers, the last
        // row is at position 5 (2 + 4 - 1).
        if (helper.getLayoutPosition() == getHeaderLayoutCount() + mData.size() - 1) {
            helper.setGone(R.id.divider_view, false);
        } else {
            helper.setGone(R.id.divider_view, true);
        }

        // A new listener is set on every bind, so a recycled row dials the driver it now shows
        // rather than the one it showed before.
        ImageView ivContact = helper.getView(R.id.iv_contact);
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowerUtil.goToCall(mContext, driverBean.getMobileNumber());
            }
        });
    }
}
