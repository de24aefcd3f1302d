// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Location client. No device position can be had here, so each startLocation() delivers one fix
 * (asynchronously, on the main thread) through the AMapLocationListener, taken from the app's
 * SharedPreferences "farm_location" — location_lat / location_lng (number or text) and optionally
 * location_province, location_city, location_district, location_adcode, location_citycode,
 * location_address, location_poiname (the place at the fix) — or, when no position is stored there, a fixed default position in Beijing.
 */
public class LocationUtil {

    /** Location modes; locationType is the AMap mode. */
    public enum LOCATION_MODE {
        LOCATION_GPS(AMapLocationClientOption.AMapLocationMode.Device_Sensors),
        LOCATION_HIGH_ACCURACY(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        public final AMapLocationClientOption.AMapLocationMode locationType;

        LOCATION_MODE(AMapLocationClientOption.AMapLocationMode locationType) {
            this.locationType = locationType;
        }
    }

    private static final String PREFS = "farm_location";
    private static final double DEFAULT_LAT = 39.908722;
    private static final double DEFAULT_LNG = 116.397499;

    private final Context mContext;
    private final AMapLocationClientOption.AMapLocationMode mMode;
    private final boolean mNeedAddress;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(buildFix());
            }
        }
    };

    /**
     * High-accuracy mode; needAddress adds the region names and address to the fix.
     */
    public LocationUtil(Context context, boolean needAddress) {
        this(context, LOCATION_MODE.LOCATION_HIGH_ACCURACY.locationType, needAddress);
    }

    public LocationUtil(Context context, AMapLocationClientOption.AMapLocationMode mode) {
        this(context, mode, true);
    }

    private LocationUtil(Context context, AMapLocationClientOption.AMapLocationMode mode, boolean needAddress) {
        mContext = context.getApplicationContext();
        mMode = mode;
        mNeedAddress = needAddress;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mDeliver);
    }

    public void destroyLocation() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation buildFix() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Double lat = readDouble(sp, "location_lat");
        Double lng = readDouble(sp, "location_lng");
        boolean stored = lat != null && lng != null;

        AMapLocation location = new AMapLocation(
                mMode == AMapLocationClientOption.AMapLocationMode.Device_Sensors ? "gps" : "lbs");
        // Every fix reports success, so with this stub a listener's failure branch never runs; the
        // AMap client reports a failed fix through a non-zero error code.
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        // The location type is GPS in both modes, whereas the AMap client sets it from the source
        // that produced the fix. Here the mode only picks the provider name above.
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setTime(System.currentTimeMillis());
        location.setLatitude(stored ? lat : DEFAULT_LAT);
        location.setLongitude(stored ? lng : DEFAULT_LNG);
        if (mNeedAddress) {
            // When a position is stored but a name is not, that name is left empty, because
            // nothing reverse-geocodes the stored point here.
            location.setProvince(readString(sp, "location_province", stored ? "" : "北京市"));
            location.setCity(readString(sp, "location_city", stored ? "" : "北京市"));
            location.setDistrict(readString(sp, "location_district", stored ? "" : "东城区"));
            location.setAdCode(readString(sp, "location_adcode", stored ? "" : "110101"));
            location.setCityCode(readString(sp, "location_citycode", stored ? "" : "010"));
            location.setAddress(readString(sp, "location_address", stored ? "" : "北京市东城区东长安街"));
            location.setPoiName(readString(sp, "location_poiname", stored ? "" : "东长安街"));
        }
        return location;
    }

    private static Double readDouble(SharedPreferences sp, String key) {
        Object value = sp.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String readString(SharedPreferences sp, String key, String defValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defValue : value.toString();
    }
}
