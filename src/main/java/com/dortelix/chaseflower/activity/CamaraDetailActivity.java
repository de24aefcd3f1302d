/*
 * Shows one camera's live view by hosting a CameraFragment and changing the activity's title bar,
 * status bar and fullscreen flag whenever the fragment reports an orientation change. startMe puts
 * the camera bean and access token into the Intent, getFarmIntent reads them back into fields, and
 * initView depends on those fields to build the fragment's arguments. orientationListener records
 * the latest orientation, and both back paths check it so that a back action in landscape returns
 * to portrait instead of leaving the screen.
 */
package com.dortelix.chaseflower.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.jaeger.library.StatusBarUtil;
import com.mobile.farm.camera.bean.CameraInfoListBean;
import com.mobile.farm.camera.ui.fragment.CameraFragment;
import com.mobile.farm.camera.ui.interfaces.OrientationListener;

public class CamaraDetailActivity extends FlowerMvcActivity implements OrientationListener {
    private CameraInfoListBean.DataBean bean;
    private String token;
    private CameraFragment mCameraFragment;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        Intent intent = getIntent();
        bean = (CameraInfoListBean.DataBean) intent.getSerializableExtra("data");
        token = intent.getStringExtra("camaraToken");
    }

    /**
     * Starts as portrait and is changed only by orientationListener; the two back handlers below
     * read it to decide whether back should just rotate.
     */
    private int currentOratation = Configuration.ORIENTATION_PORTRAIT;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title is set only when the bean has a non-empty name; otherwise the default title
        // stays.
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            setTitleStr(bean.getName());
        }
        // The name is cleared after the title has been taken from it, so the fragment gets the
        // bean with an empty name.
        bean.setName("");
        mCameraFragment = new CameraFragment();
        mCameraFragment.setOrientationListener(this);
        Bundle bundle = new Bundle();
        // These argument keys are not the Intent keys "data" and "camaraToken", so the two sets of
        // keys must not be mixed up.
        bundle.putSerializable("camara_bean", bean);
        bundle.putString("accesstoken", token);
        mCameraFragment.setArguments(bundle);

        // replace swaps out any fragment already in ll_area_container instead of adding a second
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_area_container, mCameraFragment).commit();
    }

    @Override
    protected boolean getStatusbarWhite() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_live_camara_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
    }


    public static void startMe(Context context, CameraInfoListBean.DataBean bean,String token) {
        Intent intent = new Intent(context, CamaraDetailActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("camaraToken",token);
        context.startActivity(intent);
    }

    @Override
    public void orientationListener(int direction) {
        currentOratation = direction;
        // Any value other than landscape or portrait only updates currentOratation and leaves the
        // chrome unchanged.
        switch (direction) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                setTitleLayoutVisible(false);
                StatusBarUtil.setDarkMode(this);
                fullScreen(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                setTitleLayoutVisible(true);
                StatusBarUtil.setLightMode(this);
                setStatusBarWhiteColor(true);
                setStatusBarBlackTextColor();
                fullScreen(false);
                break;
        }
    }

    @Override
    public void setBackListener(View.OnClickListener backListener) {
        // In landscape the given listener is dropped and the player is rotated back to portrait,
        // so the base class never installs that listener.
        if(currentOratation == Configuration.ORIENTATION_LANDSCAPE
                && mCameraFragment  !=null){
            mCameraFragment.getScreenOrientationHelper().portrait();
            return;
        }
        super.setBackListener(backListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A back press in landscape is used up by rotating to portrait, so only a second press,
        // made in portrait, closes the activity.
        if(currentOratation == Configuration.ORIENTATION_LANDSCAPE
                && mCameraFragment  !=null){
            mCameraFragment.getScreenOrientationHelper().portrait();
            return;
        }
        super.onBackPressed();
    }

    /***
     * @param enable 开启/关闭全屏（隐藏/显示状态栏）
     */
    private void fullScreen(boolean enable) {
        // Each branch reads the window attributes, changes only the FLAG_FULLSCREEN bit (OR sets
        // it, AND with its complement clears it), and writes the attributes back, so other window
        // flags are kept.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }
}
