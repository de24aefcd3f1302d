/*
 * Binds each crane device record into a banner row. The short serial number and the name go
 * straight into their text views. The two dates are formatted as yyyy/MM/dd and joined through one
 * string resource.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean;
import com.dortelix.chaseflower.util.time.DateUtils;

/**
 * desc   : 蜂箱一览-吊车设备
 */
public class CraneDeviceBannerAdapter extends BaseQuickAdapter<CraneDeviceInfoBean, BaseViewHolder> {

    public CraneDeviceBannerAdapter() {
        super(R.layout.adapter_device_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, CraneDeviceInfoBean item) {
        helper.setText(R.id.tv_device_num, item.getShortSerialNo());
        helper.setText(R.id.tv_device_version, item.getName());
        // A manufacture date of 0 counts as unset and shows as "-". The join time gets no such
        // check and is always formatted.
        String manufactureTime = "-";
        if (item.getManufactureDate() != 0) {
            manufactureTime = DateUtils.getYyyyMmDd(item.getManufactureDate(), "yyyy/MM/dd");
        }
        String joinTime = DateUtils.getYyyyMmDd(item.getJoinTime(), "yyyy/MM/dd");
        // crane_date_format receives the manufacture time first and the join time second.
        helper.setText(R.id.tv_top_date, mContext.getString(R.string.crane_date_format, manufactureTime, joinTime));
    }
}
