// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    private static final String KEY_DEVICE_ID = "farm_device_id";
    private static String sDeviceId;

    /**
     * A stable id of this device: ANDROID_ID, or else a random id kept in the app preferences.
     */
    public static synchronized String getDeviceId() {
        if (sDeviceId == null) {
            String id = Settings.Secure.getString(AppManager.getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = PlatSPUtil.getString(KEY_DEVICE_ID);
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    PlatSPUtil.putString(KEY_DEVICE_ID, id);
                }
            }
            sDeviceId = id;
        }
        return sDeviceId;
    }
}
