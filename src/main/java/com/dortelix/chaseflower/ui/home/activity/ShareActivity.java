/*
 * Loads referral data from a server, draws its share URL as a QR code, and lets the user share it
 * to WeChat as a web page or copy the link. The fetched bean is kept in mRecommendBean, and the
 * share and copy actions do nothing until it arrives. A failed load shows an error layout, and
 * tapping it fetches again. The WeChat share row is hidden when WeChat is not installed.
 */
package com.dortelix.chaseflower.ui.home.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.ui.home.bean.RecommendBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.ZXingUtils;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShareActivity extends FlowerMvcActivity {
    RelativeLayout mRlContent;
    RelativeLayout mRlErrorLayout;
    ImageView mImgQrCode;
    LinearLayout mLlShare;


    /**
     * Null until the first successful fetch. It is overwritten on each retry.
     */
    private RecommendBean mRecommendBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.recommend_str);
        if(FlowerUtil.checkInstalledWXApp(this)){
            mLlShare.setVisibility(View.VISIBLE);
        }else{
            mLlShare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        fetchQRInfo();
    }

    private void fetchQRInfo() {
        ApiParams apiParams=new ApiParams();
        ApiEngine.getInstance()
                .get(UserApi.class)
                .fetchRecommendInfo("https://gateway.example/fc-bee/mobile/share/app",apiParams)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<RecommendBean>(this,true,false) {
                    @Override
                    public void onNext(RecommendBean value) {
                        mRlContent.setVisibility(View.VISIBLE);
                        mRlErrorLayout.setVisibility(View.GONE);
                        mRecommendBean=value;
                        // Builds an 800x800 bitmap of the share URL, black on white.
                        Bitmap bitmap = ZXingUtils.createQRCodeBitmap(mRecommendBean.getShareUrl(), 800, 800, "UTF-8",
                                "H", "1", Color.BLACK, Color.WHITE);
                        mImgQrCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the content is swapped for the
                        // tappable error layout.
                        super.onError(e);
                        mRlContent.setVisibility(View.GONE);
                        mRlErrorLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    public static void startMe(Activity activity){
        activity.startActivity(new Intent(activity,ShareActivity.class));
    }
    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.ll_share,v -> {
            // The analytics event is logged before sharing, even if share() returns early.
            MobclickAgent.onEvent(this,"Click_weixin_recommend");
            share();
        });
        // Passes a null URL when nothing has loaded. copyLink then returns before touching the
        // clipboard.
        setOnClick(R.id.ll_copy_link,v -> copyLink(this,mRecommendBean != null ? mRecommendBean.getShareUrl() : null));
        // mRlErrorLayout is bound to R.id.rl_error, so tapping the error screen retries the fetch.
        setOnClick(R.id.rl_error,v -> fetchQRInfo());
    }

    private void share() {
        if(mRecommendBean==null){
            return;
        }
        // Shares as a web page built from the bean's title, URL, text and logo image URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform wechat=ShareSDK.getPlatform(Wechat.NAME);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mRecommendBean.getShareTitle());
        sp.setUrl(mRecommendBean.getShareUrl());
        sp.setText(mRecommendBean.getShareContent());
        sp.setImageUrl(mRecommendBean.getShareLogo());
        wechat.share(sp);
    }

    private void copyLink(Context context, String shareUrl) {
        if(mRecommendBean==null){
            return;
        }
        // The success toast appears before the clipboard is written.
        ToastUtil.show(R.string.copy_success_Str);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text",shareUrl));
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_share_layout;
    }
}
