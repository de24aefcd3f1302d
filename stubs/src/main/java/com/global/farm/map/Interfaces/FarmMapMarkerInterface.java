// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import android.view.View;

import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmMapBean;

public interface FarmMapMarkerInterface {
    /** The icon of a data point's marker. */
    View getMarker(FarmMapBean farmMapBean);

    /** Where to move the camera when the marker is tapped; null: stay. */
    FarmLatLng getNeedMoveLatLng(FarmMapBean farmMapBean);

    /** A view to show over a tapped marker; null: none. */
    View onMarkerClick(FarmMapBean farmMapBean);
}
