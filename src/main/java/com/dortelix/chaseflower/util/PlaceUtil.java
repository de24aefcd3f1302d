/*
 * Turns region data into display text: location beans become concatenated province, city and
 * county names, and numeric region codes become either a comma-separated code string or names
 * looked up through DBManager. Empty or missing parts are dropped without leaving separators
 * behind, except in the list join described below. Each lookup calls
 * DBManager.getInstance(context) afresh and nothing is cached here.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;

import java.util.List;

/**
 *地理位置相关的工具类
 */
public class PlaceUtil {
    /**
     * 获取地区信息描述
     */
    public static String getPlaceLocationDesc(WeatherLocationBean placeBean) {
        // A null bean gives an empty string; empty name parts are skipped, and the remaining ones
        // are joined with no separator.
        if (placeBean == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(placeBean.getProvinceName()))
            buffer.append(placeBean.getProvinceName());
        if (!TextUtils.isEmpty(placeBean.getCityName()))
            buffer.append(placeBean.getCityName());
        if (!TextUtils.isEmpty(placeBean.getCountyName()))
            buffer.append(placeBean.getCountyName());
        return buffer.toString();
    }

    public static String getPlaceLocationDesc(List<WeatherLocationBean> list) {
        // The list may be null, but its elements are read without a null check.
        if (list == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            WeatherLocationBean placeBean = list.get(i);
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(placeBean.getProvinceName()))
                stringBuilder.append(placeBean.getProvinceName());
            if (!TextUtils.isEmpty(placeBean.getCityName()))
                stringBuilder.append(placeBean.getCityName());
            if (!TextUtils.isEmpty(placeBean.getCountyName()))
                stringBuilder.append(placeBean.getCountyName());
            buffer.append(stringBuilder.toString());
            // The separator goes only between entries: [A, B, C] gives A、B、C, and an entry whose
            // names are all empty still keeps its slot, giving A、、C.
            if (i != list.size() - 1){
                buffer.append("、");
            }
        }
        return buffer.toString();
    }

    /**
     * Only province and city names are used, and entries are run together with no separator: [P1
     * C1, P2 C2] gives P1C1P2C2.
     */
    public static String getImPlaceLocationDesc(List<WeatherLocationBean> list) {
        if (list == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            WeatherLocationBean placeBean = list.get(i);
            if (!TextUtils.isEmpty(placeBean.getProvinceName()))
                stringBuilder.append(placeBean.getProvinceName());
            if (!TextUtils.isEmpty(placeBean.getCityName()))
                stringBuilder.append(placeBean.getCityName());
        }
        return stringBuilder.toString();
    }

    /**
     * 获得逗号分隔的地址串
     */
    public static String getAddStrById(int province, int city, int county) {
        StringBuilder addressBuilder = new StringBuilder();
        // Codes of zero or below count as absent, and a comma is written only after an earlier
        // code: (11, 0, 1101) gives 11,1101, and (0, 0, 0) gives an empty string.
        if (province > 0) {
            addressBuilder.append("" + province);
        }
        if (city > 0) {
            if (!TextUtils.isEmpty(addressBuilder.toString())) {
                addressBuilder.append("," + city);
            } else {
                addressBuilder.append("" + city);
            }
        }
        if (county > 0) {
            if (!TextUtils.isEmpty(addressBuilder.toString())) {
                addressBuilder.append("," + county);
            } else {
                addressBuilder.append("" + county);
            }
        }

        return addressBuilder.toString();
    }

    public static String returnNativeProvince(Context context, int province, int city, int county) {
        // With an empty separator the short names are joined directly.
        return returnNativeProvince(context, province, city, county, "");
    }

    public static String returnNativeProvince(Context context, int province, int city, int county, String splitStr) {
        StringBuilder addressBuilder = new StringBuilder();
        if (province > 0) {
            // Each level is looked up by its code as a string; a code that is not found is dropped
            // along with its separator.
            City addressBean = DBManager.getInstance(context).getCityByCode("" + province);
            if (addressBean != null) {
                addressBuilder.append(addressBean.getShortname());
            }
        }
        if (city > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode("" + city);
            if (addressBean != null) {
                // The separator is added only when text precedes it, so with "-" a found province,
                // a missing city and a found county give Province-County, with no doubled or
                // leading separator.
                if (!TextUtils.isEmpty(addressBuilder.toString())) {
                    addressBuilder.append(splitStr);
                }
                addressBuilder.append(addressBean.getShortname());
            }
        }
        if (county > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode("" + county);
            if (addressBean != null) {
                if (!TextUtils.isEmpty(addressBuilder.toString())) {
                    addressBuilder.append(splitStr);
                }
                addressBuilder.append(addressBean.getShortname());
            }
        }

        return addressBuilder.toString();
    }
    /**
     * Same lookups as returnNativeProvince but with full names from getName and no separator at
     * all, so the found names are simply concatenated in province, city, county order.
     */
    public static String returnLongNativeProvince(Context context, int province, int city, int county) {
        StringBuilder addressBuilder = new StringBuilder();
        if (province > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode("" + province);
            if (addressBean != null) {
                addressBuilder.append(addressBean.getName());
            }
        }
        if (city > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode("" + city);
            if (addressBean != null) {
                if (!TextUtils.isEmpty(addressBuilder.toString())) {
                    addressBuilder.append(""+addressBean.getName());
                } else {
                    addressBuilder.append(addressBean.getName());
                }

            }
        }
        if (county > 0) {
            City addressBean = DBManager.getInstance(context).getCityByCode("" + county);
            if (addressBean != null) {
                if (!TextUtils.isEmpty(addressBuilder.toString())) {
                    addressBuilder.append("" + addressBean.getName());
                } else {
                    addressBuilder.append(addressBean.getName());
                }
            }
        }

        return addressBuilder.toString();
    }
}
