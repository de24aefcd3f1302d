/*
 * Lets the chat UI open a map for a location message by packing the coordinates and address into a
 * BaseMapBean and starting ChatLocationMapActivity.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.content.Context;

import com.dortelix.chaseflower.fragment.bean.BaseMapBean;
import com.dortelix.chaseflower.ui.trade.activity.ChatLocationMapActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

public class FlowerLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {

    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        BaseMapBean bean = new BaseMapBean();

        bean.setLat(latitude);
        bean.setLng(longitude);
        bean.setTitle(address);
        // The position time is the moment the map is opened, not the time the message was sent.
        bean.setPositionTime(System.currentTimeMillis());

        ChatLocationMapActivity.startMe(context, bean);
    }
}
