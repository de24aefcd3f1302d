// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.global.farm.map.bean.FarmReGeoCodeBean;

public interface FarmMapGeocodeListener {
    /** success false: the lookup failed and the bean holds only the queried point. */
    void GeoCodeResult(FarmReGeoCodeBean farmReGeoCodeBean, boolean success);
}
