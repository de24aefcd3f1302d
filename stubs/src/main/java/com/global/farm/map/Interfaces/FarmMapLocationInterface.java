// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.global.farm.map.bean.FarmLocationBean;

/** Told of each location fix the map takes. */
public interface FarmMapLocationInterface {
    void LocationFinishLisener(FarmLocationBean farmLocationBean);
}
