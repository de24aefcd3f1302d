// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

public interface FarmMapLayoutInterface {
    /** The map view is laid out and ready for settings. */
    void farmMapLayoutFinish();
}
