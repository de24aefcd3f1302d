/*
 * Reports whether location can be obtained: true when the GPS provider or the network provider is
 * enabled, false when both are off.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.location.LocationManager;

import com.dortelix.chaseflower.FlowerApplication;

public class GpsUtil {

    public static boolean isOPen(final Context context) {
        // The LocationManager comes from FlowerApplication.getContext(), not from the argument.
        LocationManager locationManager = (LocationManager) FlowerApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }
}
