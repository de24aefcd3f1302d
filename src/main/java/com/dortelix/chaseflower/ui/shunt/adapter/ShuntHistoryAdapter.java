/*
 * Shows past shunt orders grouped by the year they were created. Each row has a year header that
 * is shown only where the year differs from the row above, followed by use time, status text, load
 * and unload addresses and car counts. The order status decides which action panel appears, and
 * that panel's buttons report to the adapter's child-click listener. The grouping relies on rows
 * of the same year being next to each other in the data.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.time.JodaTimeUtil;

public class ShuntHistoryAdapter extends BaseQuickAdapter<ShuntBean, BaseViewHolder> {

    public ShuntHistoryAdapter() {
        super(R.layout.item_shunt_history_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuntBean item) {
        // This layout position is also the index used to fetch the previous item, so the year
        // comparison reads item i - 1 of the data.
        int i = helper.getLayoutPosition();

        //year group
        int year = JodaTimeUtil.getYear(item.getCreateTime());
        helper.setText(R.id.tv_group_time, mContext.getString(R.string.year_tip_str, "" + year));
        // The first row always shows its year. For rows created in years A, A and B, the header
        // appears on rows 0 and 2 only.
        if (i == 0) {
            //first item
            helper.setGone(R.id.tv_group_time, true);
        } else {
            // getItem returns null for an index outside the data, and in that case the header is
            // hidden.
            ShuntBean lastBean = getItem(i - 1);
            if (lastBean != null) {
                int lastYear = JodaTimeUtil.getYear(lastBean.getCreateTime());
                if (lastYear == year) {
                    //隐藏
                    helper.setGone(R.id.tv_group_time, false);
                } else {
                    helper.setGone(R.id.tv_group_time, true);
                }
            } else {
                helper.setGone(R.id.tv_group_time, false);
            }
        }

        //用车时间
        String showTime = JodaTimeUtil.getShuntUseTime(mContext, item.getUseTime(), "MM/dd");
        helper.setText(R.id.tv_use_time, showTime);
        //调拨单状态
        helper.setText(R.id.tv_shunt_status, item.getShuntStatusDesc());
        //起始地址
        helper.setText(R.id.tv_load_address, ShuntUtil.getShuntLocationAddress(mContext, item.getLoadAddressOutput()));
        //目的地址
        helper.setText(R.id.tv_unload_address, ShuntUtil.getShuntLocationAddress(mContext, item.getUnloadAddressOutput()));
        //车数信息
        helper.setText(R.id.tv_car_info, ShuntUtil.getShuntCarAmountInfo(mContext, item));

        // The status code is mapped to an enum value. The action bar is shown first, and only the
        // arrived case hides it again, so every bind resets whatever visibility a recycled view
        // carried.
        ShuntEnumType.SHUNT_STATUS shunt_status = ShuntEnumType.SHUNT_STATUS.getOrderStatus(item.getShuntStatus());
        helper.setGone(R.id.operate_layout, true);
        // Each of the shunting, transferred and cancel statuses shows exactly its own panel, and
        // the arrived status shows none.
        switch (shunt_status) {
            case STATUS_SHUNTING:
                helper.setGone(R.id.ll_shunting, true);
                helper.setGone(R.id.ll_transfered, false);
                helper.setGone(R.id.ll_cancel, false);
                break;
            case STATUS_TRANSFERRED:
                helper.setGone(R.id.ll_shunting, false);
                helper.setGone(R.id.ll_transfered, true);
                helper.setGone(R.id.ll_cancel, false);
                break;
            case STATUS_ARRIVED:
                //已到达不显示操作项
                helper.setGone(R.id.operate_layout, false);
                helper.setGone(R.id.ll_shunting, false);
                helper.setGone(R.id.ll_transfered, false);
                helper.setGone(R.id.ll_cancel, false);
                break;
            case STATUS_CANCEL:
                helper.setGone(R.id.ll_shunting, false);
                helper.setGone(R.id.ll_transfered, false);
                helper.setGone(R.id.ll_cancel, true);
                break;
        }

        /**
         * 配送中
         */
        helper.addOnClickListener(R.id.btn_confirm_shunt, R.id.btn_contact_driver);
        /**
         * 已转配
         */
        helper.addOnClickListener(R.id.btn_confirm_delivery, R.id.btn_reshunt);
    }
}
