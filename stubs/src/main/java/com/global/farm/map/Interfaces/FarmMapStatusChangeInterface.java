// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.global.farm.map.bean.FarmStatusBean;

/** Told when the camera comes to rest. */
public interface FarmMapStatusChangeInterface {
    void MapStatusChange(FarmStatusBean farmStatusBean);
}
