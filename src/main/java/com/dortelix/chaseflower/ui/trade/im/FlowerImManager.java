/*
 * Starts the NetEase IM SDK for the app and, in the main process only, sets up push handling,
 * status-bar notifications, pinyin and the UIKit with this package's custom pieces. init must run
 * first, because it stores the context that initUIKit and buildUIKitOptions read. It also passes
 * the saved login info to the SDK whenever both an account and a token are stored. The attachment
 * parser and view holder registered here are how trade messages are read and drawn.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.global.farm.Im.config.preference.ImPreferences;
import com.global.farm.Im.contact.ContactHelper;
import com.global.farm.Im.event.FarmOnlineStateContentProvider;
import com.global.farm.Im.mixpush.FarmMixPushMessageHandler;
import com.global.farm.Im.mixpush.FarmPushContentProvider;
import com.global.farm.Im.session.extension.RTSAttachment;
import com.global.farm.Im.session.extension.RedPacketAttachment;
import com.global.farm.Im.util.FarmImCache;
import com.global.farm.Im.util.NIMInitManager;
import com.global.farm.Im.util.NimSDKOptionConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;

public class FlowerImManager {

    private Context mContext = null;

    public void init(Context context) {
        this.mContext  = context;

        // The cache receives the context before the SDK is initialised, so it holds the context
        // for all of the setup below.
        FarmImCache.setContext(mContext);


        // getLoginInfo returns null when no account or token is stored, and the SDK then starts
        // without login info.
        NIMClient.init(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(mContext));

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(mContext)) {
            // 注册自定义推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new FarmMixPushMessageHandler());

            // 状态栏通知配置，并初始化拼音
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // Tapping an IM notification opens WeatherHomeActivity.
            config.notificationSmallIconId = R.mipmap.ic_launcher_round;
            config.notificationEntrance = WeatherHomeActivity.class;
            NIMClient.updateStatusBarNotificationConfig(config);
            PinYin.init(mContext);
            PinYin.validate();

            // 初始化UIKit模块
            initUIKit();

            // 初始化消息提醒
            NIMClient.toggleNotification(true);

            NIMInitManager.getInstance().init(true);
        }
    }

    private void initUIKit() {
        NimUIKit.init(mContext, buildUIKitOptions(), new FlowerUserInfoProvider(), null);
        NimUIKit.setLocationProvider(new FlowerLocationProvider());


        // The parser and the view holder are paired through BaseFlowerAttachment: each custom
        // message parses to that class, and the UIKit draws it with TradeMsgViewHolderBase.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new FlowerAttachParser());
        NimUIKit.registerMsgItemViewHolder(BaseFlowerAttachment.class, TradeMsgViewHolderBase.class);

        // 注册提示消息的 ViewHolder
        NimUIKit.registerTipMsgViewHolder(FlowerMsgViewHolderTip.class);

        // 关闭听筒模式
        NimUIKit.setEarPhoneModeEnable(false);

        ContactHelper.init();

        NimUIKit.setCustomPushContentProvider(new FarmPushContentProvider());

        NimUIKit.setOnlineStateContentProvider(new FarmOnlineStateContentProvider());

        //注册消息撤回监听
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
        // Returns true for revokes that should be ignored: RTS or red-packet attachments, or
        // messages whose session id equals the cached account, which getLoginInfo stored
        // lower-cased. Any other revoke is handled normally.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage msg) {
                if (msg.getAttachment() != null) {
                    if (msg.getAttachment() instanceof RTSAttachment || msg.getAttachment() instanceof RedPacketAttachment) {
                        return true;
                    }
                }
                if (FarmImCache.getAccount().equals(msg.getSessionId())) {
                    return true;
                }

                return false;
            }
        });

    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();

        // 配置app的缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(mContext);

        // The UIKit cache lives in an app subfolder of the SDK cache directory, for example <sdk
        // cache dir>/app.
        options.appCacheDir += "/app";

        // 关闭 @ 功能
        options.aitEnable = false;

        // 是否处理已读回执
        options.shouldHandleReceipt = true;

        return options;
    }

    private LoginInfo getLoginInfo() {
        String account = ImPreferences.getUserAccount();
        String token = ImPreferences.getUserToken();

        // Both values must be non-empty; otherwise null is returned and no account is written to
        // the cache.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // The cache keeps the lower-cased account, which the revoke filter compares with
            // session ids, while the login uses the account exactly as stored.
            FarmImCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }


}
