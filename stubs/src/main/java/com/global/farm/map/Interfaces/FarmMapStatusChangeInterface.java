// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.global.farm.map.bean.FarmStatusBean;

public interface FarmMapStatusChangeInterface {
    /** The camera stopped at a new centre. */
    void MapStatusChange(FarmStatusBean farmStatusBean);
}
