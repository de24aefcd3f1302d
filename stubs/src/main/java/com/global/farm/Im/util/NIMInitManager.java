// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.util;

import android.text.TextUtils;

import com.global.farm.bean.IMNotifyBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports the IM login status: an account stored from the last login is signed in when the
 * IM service starts, so the status is known when init runs.
 */
public class NIMInitManager {

    private static final NIMInitManager sInstance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return sInstance;
    }

    /**
     * register: start reporting. Posts IMNotifyBean("im_login_status", true) when an account is
     * signed in.
     */
    public void init(boolean register) {
        if (register && !TextUtils.isEmpty(FarmImCache.getAccount())) {
            EventBus.getDefault().post(new IMNotifyBean("im_login_status", Boolean.TRUE));
        }
    }
}
