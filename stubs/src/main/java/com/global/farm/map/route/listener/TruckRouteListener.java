// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.route.listener;

import com.global.farm.map.route.bean.TruckRouteResultBean;

/** Result of a truck route search; null when no route was found. */
public interface TruckRouteListener {
    void truckRouteSearched(TruckRouteResultBean bean);
}
