// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

public interface FarmMapTouchInterface {
    void mapTouchEvent();
}
