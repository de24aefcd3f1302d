// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import android.view.View;

/** The markers added through addBaseDataSource: told when one is tapped, with the bean it stands for. */
public interface FarmMapBaseMarkerListener {
    View getMarker(Object data);

    View onMarkerClick(Object data);
}
