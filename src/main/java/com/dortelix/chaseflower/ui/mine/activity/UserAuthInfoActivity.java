/*
 * Shows the signed-in user's verification details: avatar, phone number, ID card front photo, ID
 * number and name. processLogic asks the presenter for them, and fetchAuthOk fills the views when
 * they arrive. initView relabels the bottom button for contacting customer service, which
 * FlowerUtil.goToCallCustomer handles, and sizes the ID photo from the screen width before any
 * data loads.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.ui.mine.presenter.UserAuthInfoPresenter;
import com.dortelix.chaseflower.ui.mine.view.UserAuthInfoView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.global.farm.scaffold.util.UIUtil;

public class UserAuthInfoActivity extends FlowerMvpActivity<UserAuthInfoPresenter> implements UserAuthInfoView{


    ImageView mUserHeadView;
    TextView mPhoneView;
    ImageView mIdcardPhotoView;
    TextView mIdcardNumberView;
    TextView mUserNameView;

    TextView mBtnOperate;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_authinfo_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBtnOperate.setText(R.string.contact_customer_str);
        setTitleStr(R.string.user_verify_str);
        setTitleDividerVisible(false);

        // The cast assumes the photo's parent is a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIdcardPhotoView.getLayoutParams();

        // keep the id card photo at a 343:198 aspect ratio
        params.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(32)) * 198 / 343;

        // Applies the height computed above. For example, on a 1080px-wide screen at 3x density,
        // 32dp is 96px and (1080 − 96) × 198 / 343 = 568px after integer truncation.
        mIdcardPhotoView.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mBtnOperate, v -> FlowerUtil.goToCallCustomer(this));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserAuthInfoPresenter(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts the fetch; the views stay empty until fetchAuthOk is called.
        mPresenter.fetchUserAuthInfoServer();
    }

    @Override
    public void fetchAuthOk(UserAuthInfoBean userAuthInfoBean) {
        GlideUtil.LoadUserHead(this, mUserHeadView, userAuthInfoBean.getAvatarsImage());

        mPhoneView.setText(userAuthInfoBean.getTelephone());
        GlideUtil.LoadRoundLongPic(this, mIdcardPhotoView, userAuthInfoBean.getIdCardFrontImage(), 4);
        mIdcardNumberView.setText(userAuthInfoBean.getIdCardNo());
        mUserNameView.setText(userAuthInfoBean.getCardName());
    }

    /**
     * Needs no extras; the details come from the server each time the screen opens.
     */
    public static void startMe(Context context){
        Intent intent = new Intent(context, UserAuthInfoActivity.class);
        context.startActivity(intent);
    }
}
