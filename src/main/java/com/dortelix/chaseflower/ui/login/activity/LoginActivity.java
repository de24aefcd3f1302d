/*
 * Hosts either the email or the phone login form in one container and remembers which of the two
 * was used at the last successful login. processLogic reads that choice from preferences and
 * switchLoginStyle changes it; both go through handleLoginStyle to swap the fragment. On success
 * the choice is saved, and the user is sent either to the profile completion screen or to the
 * weather home screen.
 */
package com.dortelix.chaseflower.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity;
import com.dortelix.chaseflower.ui.login.fragment.LoginEmailFragment;
import com.dortelix.chaseflower.ui.login.fragment.LoginPhoneFragment;
import com.dortelix.chaseflower.ui.mine.activity.PerfectUserInfoActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.global.farm.scaffold.util.PlatSPUtil;

/**
 * Description:
 * 登录
 */

public class LoginActivity extends FlowerBaseMvpActivity
{
    public static final int LOGIN_STYLE_EMAIL = 1;       //Email登录
    public static final int LOGIN_STYLE_PHONE = 2;       //手机登录

    private LoginPhoneFragment phoneFragment;
    /**
     * Any value other than LOGIN_STYLE_EMAIL shows the phone form, including a value read back
     * from preferences.
     */
    private int mCurrentStyle = LOGIN_STYLE_PHONE;       //当前登录方式默认为手机登录

    @Override
    protected void initPresenter()
    {

    }


    @Override
    protected int getRootLayoutResID()
    {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState)
    {
        //读取上次的登录方式
        mCurrentStyle = PlatSPUtil.getInt("LOGIN_STYLE", LOGIN_STYLE_PHONE);

        handleLoginStyle();
    }

    /**
     * 切换登录方式
     */
    public void switchLoginStyle(int style)
    {
        mCurrentStyle = style;
        handleLoginStyle();
    }

    /**
     * 显示手机登录界面
     */
    private void handleLoginStyle()
    {
        // The stored style picks the fragment: email, else phone.
        if (mCurrentStyle == LOGIN_STYLE_EMAIL)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    new LoginEmailFragment()).commit();
            return;
        }
        // Only the phone fragment is kept in a field; the email fragment is created and handed to
        // the transaction without a reference.
        phoneFragment = new LoginPhoneFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                phoneFragment).commit();
    }

    /**
     * 登录成功
     */
    public void LoginOk()
    {
        //记录当前的登录方式
        PlatSPUtil.putInt("LOGIN_STYLE", mCurrentStyle);
        FlowerApplication.getInstance().loginOk();
        // The flag defaults to true, so a missing value counts as a new account and opens profile
        // completion.
        if (PlatSPUtil.getBoolean("new_count", true))
        {
            PerfectUserInfoActivity.startMe(this, "perfection_data");
        } else
        {
            toMain();
        }
    }

    private void toMain()
    {
        //启动天气主页面
        Intent intent = new Intent(this, WeatherHomeActivity.class);
        // Clearing the task removes this screen and any earlier login screens from the back stack
        // before finish runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }


}
