// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.global.farm.map.bean.FarmReGeoCodeBean;

/** Gets the reverse-geocode result of a point. */
public interface FarmMapGeocodeInterface {
    void GeoCodeResult(FarmReGeoCodeBean geoCodeBean);
}
