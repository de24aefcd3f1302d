/*
 * Turns map-service results into City records and display strings. getCityByAdCodeName looks up an
 * area code, or an area name as a fallback, through DBManager. It builds a new City whose county,
 * city and province fields come from walking parent ids. getCityByLocation and getGeoAddress then
 * put coordinates and a detail address onto that result. The other helpers build address text from
 * a bean or a City and round coordinates to six decimals.
 */
package com.dortelix.chaseflower.util.map;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmReGeoCodeBean;

import java.math.BigDecimal;

/**
 * 地图工具类
 */
public class MapUtil {
    /**
     * Joins province, city and area names in that order, skipping the city when it equals the
     * province: province "X", city "X" and area "Y" give "XY". A null bean gives "".
     */
    public static final String getGeoAddressDesc(FarmReGeoCodeBean reGeoCodeBean) {
        StringBuilder stringBuilder = new StringBuilder();
        if (reGeoCodeBean != null) {
            if (!TextUtils.isEmpty(reGeoCodeBean.getProviceName())) {
                stringBuilder.append(reGeoCodeBean.getProviceName());
            }
            //直辖市的情况
            if (!TextUtils.equals(reGeoCodeBean .getProviceName(), reGeoCodeBean.getCityName())) {
                stringBuilder.append(reGeoCodeBean.getCityName());
            }
            if (!TextUtils.isEmpty(reGeoCodeBean.getAdName())) {
                stringBuilder.append(reGeoCodeBean.getAdName());
            }
        }
        return stringBuilder.toString();
    }

    public static City getCityByLocation(AMapLocation aMapLocation) {
        // Coordinates and the street address come from the location fix and replace the database
        // coordinates copied into the result.
        City city = getCityByAdCodeName(aMapLocation.getAdCode(), aMapLocation.getDistrict());
        if (city != null) {
            city.setLat(aMapLocation.getLatitude());
            city.setLng(aMapLocation.getLongitude());
            city.setDetailAddress(aMapLocation.getAddress());
        }
        return city;
    }
    public static String getCityAddress(City city) {
        if (city == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(city.getProvinceName())) {
            stringBuilder.append(city.getProvinceName());
        }
        if (!TextUtils.isEmpty(city.getName())) {
            stringBuilder.append(city.getName());
        }
        if (!TextUtils.isEmpty(city.getCountyName())) {
            stringBuilder.append(city.getCountyName());
        }

        return stringBuilder.toString();
    }

    /**
     * Passes an empty name, so no name fallback is tried when the code's record has id 0.
     */
    public static City getCityById(String citycode) {
        return getCityByAdCodeName(citycode, "");
    }

    public static City getCityByAdCodeName(String citycode, String aoiName) {
        if (TextUtils.isEmpty(citycode)) {
            return null;
        }
        City city = DBManager.getInstance().getCityByCode(citycode);
        City cityDetail = null;
        if (city != null) {
            // A record found by code but with id 0 is replaced by a lookup on the area name, when
            // one is given.
            if (city.getId() == 0 && !TextUtils.isEmpty(aoiName)) {
                city = DBManager.getInstance().getCityByAdName(aoiName);
            }
            if (city != null && city.getId() > 0) {
                cityDetail = new City();
                cityDetail.setLat(city.getLat());
                cityDetail.setLng(city.getLng());
                cityDetail.setLevel(city.getLevel());
                // A level-2 record fills the county fields, its parent becomes the city and that
                // parent's parent supplies the province. Any other level is itself the city, with
                // its parent as the province. Parent ids are turned into strings because the
                // lookups go by code.
                if (city.getLevel() == 2) {
                    cityDetail.setCountyId(city.getId());
                    cityDetail.setCountyName(city.getName());
                    City temp = DBManager.getInstance().getCityByCode(city.getParentId() + "");
                    if (temp != null) {
                        cityDetail.setId(temp.getId());
                        cityDetail.setName(temp.getName());
                        temp = DBManager.getInstance().getCityByCode(temp.getParentId() + "");
                        if (temp != null) {
                            cityDetail.setParentId(temp.getId());
                            cityDetail.setProvinceName(temp.getName());
                        }
                    }
                } else {
                    cityDetail.setId(city.getId());
                    cityDetail.setName(city.getName());
                    City temp = DBManager.getInstance().getCityByCode(city.getParentId() + "");
                    if (temp != null) {
                        cityDetail.setParentId(temp.getId());
                        cityDetail.setProvinceName(temp.getName());
                    }
                }
            }
        }

        // A level-2 record whose parent lookup failed leaves id 0, so such partial results come
        // back as null, the same as a miss.
        if (cityDetail == null || cityDetail.getId() == 0) {
            return null;
        } else {
            return cityDetail;
        }
    }

    public static FarmLatLng transformLatLng(FarmLatLng farmLatLng) {
        if (farmLatLng != null) {
            FarmLatLng farmLatLng1 = new FarmLatLng();
            double lat = farmLatLng.getFarmLat();
            double lng = farmLatLng.getFarmLng();
            // Rounds half up to six decimals, so 30.12345678 becomes 30.123457. A null input gives
            // an empty FarmLatLng rather than null.
            lat = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            lng = new BigDecimal(lng).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            farmLatLng1.setFarmLat(lat);
            farmLatLng1.setFarmLng(lng);
            return farmLatLng1;
        } else {
            return new FarmLatLng();
        }
    }

    public static City getGeoAddress(FarmReGeoCodeBean reGeoCodeBean) {
        City city = getCityByAdCodeName(reGeoCodeBean.getAdCode(), reGeoCodeBean.getAdName());
        if (city != null && city.getId() > 0) {
            // Coordinates are taken from the geocode bean and overwrite those copied from the
            // database record.
            city.setLat(reGeoCodeBean.getFarmLat());
            city.setLng(reGeoCodeBean.getFarmLng());
        }
        String cityDesc = getGeoAddressDesc(reGeoCodeBean);
        // Removes the province-city-area prefix from the address before prepending it, so the
        // prefix appears once whether or not the address already had it: prefix "PC" with address
        // "PCRoad 1" or "Road 1" both give "PCRoad 1".
        String detail = cityDesc+reGeoCodeBean.getAddressName().replace(cityDesc, "");
        if (city != null) {
            city.setDetailAddress(detail);
        }
        return city;
    }

}
