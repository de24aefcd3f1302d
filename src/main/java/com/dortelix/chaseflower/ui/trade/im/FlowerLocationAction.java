/*
 * Adds a location button to the chat input panel. It opens ShuntAddressActivity under RC_LOCATION
 * so the user can pick a place, then sends that place's coordinates and title as a location
 * message once the result comes back OK.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.app.Activity;
import android.content.Intent;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntAddressActivity;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmPoiBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class FlowerLocationAction extends BaseAction {

    private static final int RC_LOCATION = 3001;

    public FlowerLocationAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        String title = getActivity().getString(R.string.send_location);


        String hint = getActivity().getString(R.string.hint_search_location);


        /**
         * 选取地址，请求码
         */
        ShuntAddressActivity.startMeResult(getActivity(),RC_LOCATION,title,hint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode == RC_LOCATION){

            // The picked place arrives as a serialized FarmPoiBean under result_data, and the
            // latitude, longitude and title for the message are all read from it.
            FarmPoiBean farmPoiBean = (FarmPoiBean) data.getSerializableExtra("result_data");

            FarmLatLng farmLatLng = farmPoiBean.getLatLng();

            sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), farmLatLng.getFarmLat(), farmLatLng.getFarmLng(), farmPoiBean.getTitle()));
        }

    }
}
