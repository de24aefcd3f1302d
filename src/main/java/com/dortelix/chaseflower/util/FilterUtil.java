/*
 * Turns a filter selection into request parameters on an ApiParams. Both methods clear the params
 * first, add the start and end of the time range, and add the selected status codes joined by
 * FlowerUtil.getListContent. Only the honey order method also adds a location string, and the two
 * methods use different time keys.
 */
package com.dortelix.chaseflower.util;

import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ProvinceBean;
import com.dortelix.chaseflower.ui.filter.bean.FilterSelectBean;
import com.dortelix.chaseflower.ui.filter.bean.FilterTimeBean;
import com.dortelix.chaseflower.util.db.City;
import com.global.farm.scaffold.net.ApiParams;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {

    public static void handleHoneyOrderFilterApiParams(ApiParams api, FilterSelectBean filterSelectBean) {

        // Clearing first drops parameters from an earlier filter, and a null selection leaves the
        // params empty.
        api.clear();
        if (filterSelectBean == null) {
            return;
        }
        //时间
        if (filterSelectBean.getSelectTime() != null) {
            FilterTimeBean time = filterSelectBean.getSelectTime();
            api.with("startDate", time.getStartTime());
            api.with("endDate", time.getEndTime());
        }

        //状态
        if (filterSelectBean.getSelectStatus() != null) {
            // Only each item's code is sent, collected as Object for getListContent.
            List<Object> status = new ArrayList<>();
            for (CodeBean codeBean : filterSelectBean.getSelectStatus()) {
                status.add(codeBean.getCode());
            }
            api.with("status", FlowerUtil.getListContent(status));
        }
        if (filterSelectBean.getSelectProvince() != null && filterSelectBean.getSelectProvince().size() > 0) {
            StringBuilder idStr = new StringBuilder();
            for (ProvinceBean province : filterSelectBean.getSelectProvince()) {
                for (City city : province.getCityList()) {
                    //城市id为-10时只传省id
                    if (city.getId() == -10) {
                        // Example: province 11 with city -10, and province 12 with cities 5 and 6,
                        // build "11,12-5,12-6,".
                        idStr.append(province.getId() + ",");
                    } else {
                        idStr.append(province.getId() + "-" + city.getId() + ",");
                    }
                }
            }
            // Cuts the trailing comma. This needs at least one city to have been appended, because
            // an empty builder gives substring(0, -1), which throws.
            api.with("location", idStr.toString().substring(0, idStr.toString().length() - 1));
        }
    }

    /**
     * Same steps as the honey order method, but with the purchaseDate keys. Selected provinces are
     * not read here.
     */
    public static void handleAddGooodsFilterApiParams(ApiParams api, FilterSelectBean filterSelectBean) {
        api.clear();
        if (filterSelectBean == null) {
            return;
        }
        //时间
        if (filterSelectBean.getSelectTime() != null) {
            FilterTimeBean time = filterSelectBean.getSelectTime();
            api.with("purchaseDateStart", time.getStartTime());
            api.with("purchaseDateEnd", time.getEndTime());
        }

        //状态
        if (filterSelectBean.getSelectStatus() != null) {
            List<Object> status = new ArrayList<>();
            for (CodeBean codeBean : filterSelectBean.getSelectStatus()) {
                status.add(codeBean.getCode());
            }
            api.with("status", FlowerUtil.getListContent(status));
        }

    }


}
