// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

/**
 * Picks the location to send and shows a received one.
 */
public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
