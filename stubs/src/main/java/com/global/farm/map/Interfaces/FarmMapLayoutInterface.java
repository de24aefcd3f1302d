// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

/** Told once the map view is laid out and ready for settings. */
public interface FarmMapLayoutInterface {
    void farmMapLayoutFinish();
}
