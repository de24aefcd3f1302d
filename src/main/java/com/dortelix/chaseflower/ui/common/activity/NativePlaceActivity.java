/*
 * Lets the user pick a province, city and optional county with an AddressSelector, then either
 * saves the pick to the user's profile on the server or hands it straight back to the caller.
 * startMe passes an operate type and an optional starting City as extras, and getFarmIntent reads
 * them. initView builds the selector, and processLogic preselects the passed address, so it needs
 * the selector to exist already. Every selection goes through handleAddress, which rebuilds
 * mAddress and enables btnOperate. A click then sends the address through the presenter (finishing
 * in modifyUserInfoSuccess) or returns it at once through backResult.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.widget.address.AddressSelector;
import com.dortelix.chaseflower.widget.address.OnAddressSelectedListener;
import com.global.farm.scaffold.net.ApiParams;

/**
 * 所在地
 */
public class NativePlaceActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView {

    TextView btnOperate;
    LinearLayout content;

    //等级选择器
    private AddressSelector selector = null;
    //地址信息
    private City mAddress = null;
    /**
     * Only a default: getFarmIntent overwrites it, and getStringExtra gives null when the extra is
     * absent, which matches neither branch of the click handler.
     */
    private String mType = "address_back";

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        mType = getIntent().getStringExtra("operate_type");
        // May be null when the caller passes no starting address; the click handler and
        // processLogic both check for that.
        mAddress = (City) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.native_place_str);
        initAddress();
    }

    /**
     * 创建地址选择器
     */
    private void initAddress() {
        selector = new AddressSelector(this);
        selector.setTextSize(14.0F);
        selector.setIndicatorBackgroundColor(R.color.color_c1);
        selector.setTextSelectedColor(R.color.color_c1);
        selector.setTextUnSelectedColor(R.color.color_g1);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(City province, City city, City county) {
                handleAddress(province, city, county);
            }

            @Override
            public void onAddressSelectedComplete(boolean isComplete) {
                // Called with the selector's completeness flag, so the button can be disabled
                // again, unlike handleAddress, which always enables it.
                btnOperate.setEnabled(isComplete);
            }

            @Override
            public void onSelectCity(City province, City city, City county) {
                handleAddress(province, city, county);
            }
        });
        View view = selector.getView();
        content.addView(view);
    }

    /**
     * 处理地址
     */
    private void handleAddress(City province, City city, City county) {
        // A new City on each callback keeps fields from an earlier pick from leaking in. For
        // example, after province and city are picked but no county, countyId stays at its
        // default. The mapping is packed into one object: province id and short name go to id and
        // name, city id and short name go to parentId and provinceName, and county goes to
        // countyId and countyName.
        mAddress = new City();
        if (province != null) {
            mAddress.setId(province.getId());
            mAddress.setName(province.getShortname());
        }
        if (city != null) {
            mAddress.setParentId(city.getId());
            mAddress.setProvinceName(city.getShortname());
        }
        if (county != null) {
            mAddress.setCountyId(county.getId());
            mAddress.setCountyName(county.getShortname());
        }
        btnOperate.setEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The three ids are turned into strings by concatenation so the selector can preselect the
        // stored province, city and county.
        if (mAddress != null)
            selector.getSelectedArea("" + mAddress.getId(), "" + mAddress.getParentId(), "" + mAddress.getCountyId());
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditUserInfoNoPicPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(btnOperate, v -> {
            // Nothing happens while no address was passed in and none has been selected.
            if (mAddress == null) {
                return;
            }
            if (TextUtils.equals(mType, "update_address")) {
                ApiParams params = new ApiParams();
                params.put("nativeProvince", "" + mAddress.getId());
                params.put("nativeCity", "" + mAddress.getParentId());
                // nativeCounty is added only for a positive county id, so a pick without a county
                // leaves the key out, while province and city are always sent.
                if (mAddress.getCountyId() > 0)
                    params.put("nativeCounty", mAddress.getCountyId());
                mPresenter.updateUserServer(params);
            } else if (TextUtils.equals(mType, "address_back")) {
                backResult();
            }
        });
    }

    /**
     * 从 Activity 启动
     */
    public static void startMe(Activity activity, int requestCode, String type, City data) {
        Intent intent = new Intent(activity, NativePlaceActivity.class);
        intent.putExtra("operate_type", type);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从 Fragment 启动
     */
    public static void startMe(Fragment fragment, int requestCode, String type, City data) {
        Intent intent = new Intent(fragment.getActivity(), NativePlaceActivity.class);
        intent.putExtra("operate_type", type);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_native_place;
    }

    @Override
    public void modifyUserInfoSuccess(String key, String value) {
        // The server update succeeded, so the same address is returned to the caller just as in
        // the address_back case.
        backResult();
    }

    private void backResult() {
        Intent intent = new Intent();
        // Uses the same "data" key that startMe uses for the input, so callers read the result the
        // way they supply it.
        intent.putExtra("data", mAddress);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
