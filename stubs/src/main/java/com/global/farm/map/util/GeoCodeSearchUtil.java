// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.global.farm.map.Interfaces.FarmMapGeocodeListener;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmReGeoCodeBean;
import com.global.farm.map.fragment.FarmMapFragment;

/**
 * Reverse geocoding as the map fragment does it (the nearest county of the bundled region table);
 * the result comes back later on the main thread, failed when no county is near.
 */
public class GeoCodeSearchUtil {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FarmMapGeocodeListener mListener;

    public GeoCodeSearchUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setGeoCodeInterface(FarmMapGeocodeListener listener) {
        mListener = listener;
    }

    public void startGeoCodeLatLngAddressSync(final FarmLatLng latLng) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FarmReGeoCodeBean bean = FarmMapFragment.geocode(mContext, latLng);
                if (mListener != null) {
                    mListener.GeoCodeResult(bean, !TextUtils.isEmpty(bean.getAdName()));
                }
            }
        });
    }
}
