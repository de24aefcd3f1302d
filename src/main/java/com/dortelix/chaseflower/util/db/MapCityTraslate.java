/*
 * Turns an AMapLocation into a City from the region database. The city name, or the district when
 * the city is empty, is looked up with getCityByName, and the location's address and coordinates
 * then overwrite those of the row found.
 */
package com.dortelix.chaseflower.util.db;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

public class MapCityTraslate {

    public static City translateToCity(Context context, AMapLocation location) {
        String cityName = "";
        if (!TextUtils.isEmpty(location.getCity())) {
            cityName = location.getCity();
        } else if (!TextUtils.isEmpty(location.getDistrict())) {
            cityName = location.getDistrict();
        }

        City cityInfo = null;
        // Null is returned only when both names are empty; getCityByName never returns null, so
        // without a match the result is a blank City holding just these location values.
        if(!TextUtils.isEmpty(cityName)){
            cityInfo = DBManager.getInstance(context).getCityByName(cityName);
            cityInfo.setDetailAddress(location.getAddress());
            cityInfo.setLat(location.getLatitude());
            cityInfo.setLng(location.getLongitude());
        }

        return cityInfo;
    }
}
