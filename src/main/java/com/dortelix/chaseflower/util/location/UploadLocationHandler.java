/*
 * Starts a location update when a message with code HANDLE_UPLOAD_LOCATION arrives.
 */
package com.dortelix.chaseflower.util.location;

import android.os.Handler;
import android.os.Message;

public class UploadLocationHandler extends Handler {

    public static final int HANDLE_UPLOAD_LOCATION = 640;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes are ignored.
        if (msg.what == HANDLE_UPLOAD_LOCATION) {  //上传位置
            UpdateLocationUtil.updateLocation();
        }
    }
}
