// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.map.route.bean.TruckRouteResultBean;
import com.global.farm.map.route.listener.TruckRouteListener;

/**
 * Truck routes without AMap's route service: the road is taken as the great-circle distance
 * between the two points times ROAD_FACTOR, driven at TRUCK_KMH. The result comes back later on
 * the main thread; null (no route) when a point is missing or both are the same.
 */
public class TruckRouteUtil {
    private static final double ROAD_FACTOR = 1.3;
    private static final double TRUCK_KMH = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TruckRouteListener mListener;

    public TruckRouteUtil(Context context) {
    }

    public void setTruckRouteListener(TruckRouteListener listener) {
        mListener = listener;
    }

    public void startRoute(final FarmLatLng from, final FarmLatLng to) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TruckRouteResultBean bean = null;
                if (from != null && to != null) {
                    double km = FarmMapFragment.distanceKm(from.getFarmLat(), from.getFarmLng(), to.getFarmLat(), to.getFarmLng()) * ROAD_FACTOR;
                    if (km > 0) {
                        bean = new TruckRouteResultBean((float) (km * 1000), (long) (km / TRUCK_KMH * 3600));
                    }
                }
                if (mListener != null) {
                    mListener.truckRouteSearched(bean);
                }
            }
        });
    }
}
