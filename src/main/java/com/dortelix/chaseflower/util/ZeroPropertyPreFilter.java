/*
 * A fastjson PropertyPreFilter that leaves the province, city and county properties of a
 * WeatherLocationBean out of the JSON when their value is 0. Returning false from apply skips that
 * property; any other property or object type returns true and is written normally.
 */
package com.dortelix.chaseflower.util;

import android.text.TextUtils;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;

public class ZeroPropertyPreFilter implements PropertyPreFilter {
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String COUNTY = "county";
    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        // 省、市、县为0时不参与序列化
        if (object instanceof WeatherLocationBean) {
            WeatherLocationBean locationBean = (WeatherLocationBean) object;
            // Names are matched exactly against the serialized property names, so each check
            // applies only to the property called province, city or county.
            if (TextUtils.equals(name, PROVINCE) && locationBean.getProvince() == 0) {
                return false;
            }
            if (TextUtils.equals(name, CITY) && locationBean.getCity() == 0) {
                return false;
            }
            if (TextUtils.equals(name, COUNTY) && locationBean.getCounty() == 0) {
                return false;
            }
        }
        return true;
    }
}
