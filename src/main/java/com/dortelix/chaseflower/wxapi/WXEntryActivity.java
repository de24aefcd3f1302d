/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent hand the launching intent to the
 * application's WeChat API, which calls back onReq or onResp here. A successful login response has
 * its code posted on EventBus, and the activity closes after any response.
 */
package com.dortelix.chaseflower.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Only a response whose getType() equals this value is treated as a login result and cast to
     * SendAuth.Resp.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信授权结果回调，授权成功时通过 EventBus 发送授权 code
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.getType() == RETURN_MSG_TYPE_LOGIN){
            // The cast is reached only after both checks above pass.
            String code = ((SendAuth.Resp) resp).code;
            FarmNotifyBean bean = new FarmNotifyBean();
            bean.setNotifyType("notify_wx_grant_ok");
            bean.setNotifyData(code);
            EventBus.getDefault().post(bean);
        }

        // Runs for every response, including failed or cancelled ones, so the activity does not
        // stay open.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowerApplication.getInstance().getWxApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this newer intent
        // instead of the one that first created the activity.
        setIntent(intent);
        FlowerApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

}
