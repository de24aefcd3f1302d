/*
 * Shows the signed-in user's gender, age and real-name verification state, and sends taps on each
 * row to an edit or verification screen. processLogic fills gender and age from the application's
 * cached UserInfoBean, asks the presenter for the auth status, and registers with EventBus. The
 * presenter callbacks and the EventBus handler each store a UserAuthStatusBean and then call
 * refreshUserAuthStatus. Edit screens report back through onActivityResult with a "data" extra,
 * after which the cached user info is re-read. onDestroy releases the EventBus registration made
 * in processLogic.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.common.presenter.UserAuthStatusPresenter;
import com.dortelix.chaseflower.ui.common.view.UserAuthStatusView;
import com.dortelix.chaseflower.util.ShuntUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * @description 更多信息(包含实名认证)
 */
public class UserInfoMoreActivity extends FlowerMvpActivity<UserAuthStatusPresenter> implements UserAuthStatusView {

    /**
     * Request codes handed to the edit screens and matched again in onActivityResult; the age
     * editor uses REQUEST_NAME_AGE_CODE.
     */
    public static final int REQUEST_NAME_AGE_CODE = 0x115;
    public static final int REQUEST_SEX_CODE = 0x116;

    @BindView(R.id.tv_user_sex)         TextView tvUserSex;
    @BindView(R.id.tv_user_age)         TextView tvUserAge;
    @BindView(R.id.tv_user_card)        TextView tvUserCard;

    private UserInfoBean mUserInfoBean = null;
    /**
     * Latest auth status from the presenter, the application cache or an event; while it is null
     * the card row ignores taps and its text stays as laid out.
     */
    private UserAuthStatusBean mUserAuthStatusBean = null;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_info_more;
    }

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);

    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setTitleStr(R.string.more_str);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserAuthStatusPresenter(this);
    }

    @Override
    protected void processLogic(Bundle bundle) {
        mUserInfoBean = FlowerApplication.getInstance().getUserInfo();

        if (mUserInfoBean != null) {

            // A non-empty gender string wins; otherwise the numeric gender is mapped to the enum's
            // description, and a value matching neither entry leaves the text unchanged.
            if (!TextUtils.isEmpty(mUserInfoBean.getGenderStr()))
                tvUserSex.setText(mUserInfoBean.getGenderStr());
            else if (mUserInfoBean.getGender() == UserEnumType.USER_SEX.USER_SEX_MAN.sexStatus) {
                tvUserSex.setText(UserEnumType.USER_SEX.USER_SEX_MAN.statusDesc);
            } else if (mUserInfoBean.getGender() == UserEnumType.USER_SEX.USER_SEX_GIRL.sexStatus) {
                tvUserSex.setText(UserEnumType.USER_SEX.USER_SEX_GIRL.statusDesc);
            }
            // An age of 0 or below counts as unset, so the layout's default text stays.
            if (mUserInfoBean.getAge() > 0) {
                tvUserAge.setText(String.valueOf(mUserInfoBean.getAge()));
            }

        }

        mPresenter.fetchShuntAuthStatus(true);

        // The isRegistered check stops a repeated processLogic call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }


    private void refreshUserAuthStatus() {
        // The status is applied only when both beans exist and carry the same user id, so a status
        // cached for another account is never shown. Only the success state changes the text; any
        // other status leaves it as it was.
        if (mUserAuthStatusBean == null ||
                mUserInfoBean == null ||
                mUserInfoBean.getUserId() != mUserAuthStatusBean.getUserId())
            return;

        if (mUserAuthStatusBean.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) {         // 已实名认证
            tvUserCard.setText(R.string.auth_susscess_title_str);

        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        setOnClick(R.id.ll_user_sex, v -> {
            EditUserInfoSexActivity.startMe(UserInfoMoreActivity.this, mUserInfoBean == null ? "" : String.valueOf(mUserInfoBean.getGender()), REQUEST_SEX_CODE);
        });

        setOnClick(R.id.ll_user_age, v -> {
            EditUserAnyActivity.startMe(UserInfoMoreActivity.this, mUserInfoBean == null ? "" : String.valueOf(mUserInfoBean.getAge()),
                                            "age", REQUEST_NAME_AGE_CODE);
        });

        setOnClick(R.id.ll_user_card, v -> {
            // Same guard as refreshUserAuthStatus. Verified users open their auth info; otherwise
            // isLogin chooses between the H5 verify page, tagged with this page's type, and the
            // native verify screen.
            if (mUserInfoBean == null ||
                    mUserAuthStatusBean == null ||
                    mUserInfoBean.getUserId() != mUserAuthStatusBean.getUserId())
                return;
            if (mUserAuthStatusBean.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) {
                // 查看实名认证信息
                UserAuthInfoActivity.startMe(UserInfoMoreActivity.this);

            } else {
                if (!mUserAuthStatusBean.isLogin()) {
                    ShuntUtil.goToH5VerifyPage(this, ShuntEnumType.SHUNT_PAGE.PAGE_USERINFO.type);

                } else {
                    // 去实名认证
                    UserVerifyActivity.startMe(UserInfoMoreActivity.this);
                }
            }
        });
    }

    public static void startMe(Context activity) {
        activity.startActivity(new Intent(activity, UserInfoMoreActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
//修改年龄
                case REQUEST_NAME_AGE_CODE: {
                    // The returned text is shown as-is, and the user info is reloaded so the next
                    // tap passes the updated value to the editor.
                    String data1 = data.getStringExtra("data");
                    tvUserAge.setText(data1);
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                }
//修改性别
                case REQUEST_SEX_CODE: {
                    String data1 = data.getStringExtra("data");
                    tvUserSex.setText(data1);
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        switch (bean.getNotifyType()) {

            case "user_auth_status_change": {
                // The status is read from the application cache, not from the event itself.
                mUserAuthStatusBean = FlowerApplication.getInstance().getUserAuthStatus();
                refreshUserAuthStatus();
                break;
            }



            case "notify_web_auth_ok": {
                // The native verify screen opens only when the event carries this page's type, so
                // web verification started from other pages does not trigger it here.
                if (ShuntUtil.checkPageType(bean, ShuntEnumType.SHUNT_PAGE.PAGE_USERINFO.type))
                    UserVerifyActivity.startMe(UserInfoMoreActivity.this);
                break;
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }






    @Override
    public void fetchAuthStatusOk(UserAuthStatusBean authStatusBean) {
        // Caching the status lets the failure path and the change event reuse it later.
        FlowerApplication.getInstance().setUserAuthStatus(authStatusBean);
        mUserAuthStatusBean = authStatusBean;
        refreshUserAuthStatus();
    }

    @Override
    public void fetchAuthStatusFail() {
        // On failure the last cached status is used; if it is null, refreshUserAuthStatus returns
        // without changing the card text.
        mUserAuthStatusBean = FlowerApplication.getInstance().getUserAuthStatus();
        refreshUserAuthStatus();

    }


}
