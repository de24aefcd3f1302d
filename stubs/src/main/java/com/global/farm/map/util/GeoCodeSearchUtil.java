// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.global.farm.map.Interfaces.FarmMapGeocodeListener;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmReGeoCodeBean;

/**
 * Reverse geocoding with the AMap search SDK (it needs AMap's servers; without them every lookup
 * fails). The result comes back asynchronously.
 */
public class GeoCodeSearchUtil {

    private static final int AMAP_OK = 1000;

    private final GeocodeSearch mSearch;
    private FarmMapGeocodeListener mListener;

    public GeoCodeSearchUtil(Context context) {
        mSearch = new GeocodeSearch(context);
    }

    public void setGeoCodeInterface(FarmMapGeocodeListener listener) {
        mListener = listener;
    }

    public void startGeoCodeLatLngAddressSync(final FarmLatLng latLng) {
        mSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                FarmReGeoCodeBean bean = new FarmReGeoCodeBean();
                bean.setFarmLat(latLng.getFarmLat());
                bean.setFarmLng(latLng.getFarmLng());
                boolean ok = code == AMAP_OK && result != null && result.getRegeocodeAddress() != null;
                if (ok) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    bean.setProviceName(address.getProvince());
                    bean.setCityName(address.getCity());
                    bean.setAdName(address.getDistrict());
                    bean.setAddressName(address.getFormatAddress());
                    bean.setAdCode(address.getAdCode());
                }
                if (mListener != null) {
                    mListener.GeoCodeResult(bean, ok);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        mSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.getFarmLat(), latLng.getFarmLng()), 200, GeocodeSearch.AMAP));
    }
}
