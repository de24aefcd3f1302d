/*
 * Renders map search results as a title and a full address line, and marks the selected place with
 * a check icon.
 */
package com.dortelix.chaseflower.ui.shunt.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.global.farm.map.bean.FarmPoiBean;

/**
 * @name 地图搜索地址详细
 */
public class MapPoiAdapter extends BaseQuickAdapter<FarmPoiBean, BaseViewHolder> {

    public MapPoiAdapter() {
        super(R.layout.item_poi_layout);
    }

    private FarmPoiBean selectPoi;

    public void setSelectPoi(FarmPoiBean selectPoi) {
        this.selectPoi = selectPoi;
    }

    @Override
    protected void convert(BaseViewHolder helper, FarmPoiBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // Province, city and district are added in front only when the raw address lacks them, and
        // the city is skipped when it equals the province. Take province Zhejiang, city Hangzhou,
        // district Xihu and address Wensan Road 1: the line reads ZhejiangHangzhouXihuWensan Road
        // 1.
        StringBuilder sbPoi = new StringBuilder();
        if (!item.getAddress().contains(item.getProviceName())) {
            sbPoi.append(item.getProviceName());
        }
        if (!TextUtils.equals(item.getProviceName(), item.getCityName())) {
            sbPoi.append(item.getCityName());
        }
        if (!item.getAddress().contains(item.getAdName())) {
            sbPoi.append(item.getAdName());
        }
        sbPoi.append(item.getAddress());

        helper.setText(R.id.tv_address, sbPoi.toString());
        // A selection without a place id never matches, so results with empty ids are never
        // marked. setVisible(false) keeps the icon's space in the row.
        if (selectPoi != null && !TextUtils.isEmpty(selectPoi.getPoiId()) && TextUtils.equals(selectPoi.getPoiId(), item.getPoiId())) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
    }
}
