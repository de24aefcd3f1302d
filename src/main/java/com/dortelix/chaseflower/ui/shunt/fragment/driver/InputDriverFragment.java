/*
 * Collects a driver's name, phone number and plate number by hand for the hosting
 * ShuntConfirmActivity. The name field is limited by filters to Chinese characters, at most 16. A
 * contact picked in ContactActivity fills name and phone, and the plate dialog fills the plate.
 * Each change caught by the watcher asks the activity to re-check its confirm button. The activity
 * can then call getConfirmEnable, checkRegPattern and getRequestParams.
 */
package com.dortelix.chaseflower.ui.shunt.fragment.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.activity.ContactActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntConfirmActivity;
import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.filter.ChinaFilter;
import com.dortelix.chaseflower.util.reg.RegUtil;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.ClearEditText;
import com.dortelix.ui.widget.plate.PlateChooseDialog;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.view.MvpFragment;

public class InputDriverFragment extends MvpFragment {

    ClearEditText mUserNameView;

    ClearEditText mContactView;

    TextView mPlateNumberView;

    /**
     * Request code passed to ContactActivity and matched again in onActivityResult.
     */
    private final int CHOOSE_CONTACT = 2165;
    /**
     * Created on first use and reused, so the dialog keeps its listener across openings.
     */
    private PlateChooseDialog plateDialog;
    private ShuntConfirmActivity mConfirmActivity;
    private ChinaFilter chinaFilter; //汉字的输入

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        chinaFilter = new ChinaFilter();
        chinaFilter.setOnlyChina(true);
        changeFilterStatus(true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Opens the contact picker for a result; the answer arrives in onActivityResult.
        setOnClick(R.id.tv_contact, view -> {
            ContactActivity.startMeResult(this, CHOOSE_CONTACT);
        });
        setOnClick(R.id.ll_plate_number, view -> {
            showPlateDialog();
        });

        // Watches the three inputs; each callback only triggers the activity's confirm re-check,
        // which then reads getConfirmEnable.
        EditWatcher watcher = new EditWatcher(null, mUserNameView, mContactView, mPlateNumberView);
        watcher.setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean enable) {
                if (mConfirmActivity != null) {
                    mConfirmActivity.checkConfirmOperate();
                }
            }
        });
    }

    private void changeFilterStatus(boolean check){
        if (check){
            // Name input accepts only characters passed by the Chinese filter, and no more than 16
            // of them.
            InputFilter[] filters = {chinaFilter,new InputFilter.LengthFilter(16)};
            mUserNameView.setFilters(filters);
        }else{
            // An empty array removes all limits, so setText then stores the text unchanged.
            InputFilter[] filters = {};
            mUserNameView.setFilters(filters);
        }
    }

    private void showPlateDialog() {
        if (plateDialog == null) {
            plateDialog = PlateChooseDialog.newInstance().setCompleteOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plateDialog.dismiss();
                    // The plate is read from the dialog after dismiss and copied into the plate
                    // field.
                    String plateText = plateDialog.getPlateNumber();
                    mPlateNumberView.setText(plateText);
                }
            });
        }
        plateDialog.showDialog(getChildFragmentManager());
    }

    public boolean getConfirmEnable() {
        // Views are bound only after the layout is inflated; before that the confirm stays
        // disabled.
        if (mUserNameView == null)
            return false;

        String name = mUserNameView.getText().toString().trim();
        String contact = mContactView.getText().toString().trim();
        String plateStr = mPlateNumberView.getText().toString().trim();
        // Values are trimmed first, so a name of only spaces counts as empty and disables confirm.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(plateStr)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called separately from getConfirmEnable: fields can be non-empty yet fail format checks, and
     * each failure shows a toast.
     */
    public boolean checkRegPattern() {
        if (mUserNameView == null)
            return false;
        /*
         * 姓名输入框处必须是汉字，手机号输入框必须是手机号，否则给出反馈
         * */
        String name = mUserNameView.getText().toString().trim();
        String contact = mContactView.getText().toString().trim();

        // The name is checked first; if both fields are wrong, only the name toast appears.
        if (!RegUtil.checkAllChina(name)) {
            ToastUtil.showSafe(R.string.user_name_reg_error_tip);
            return false;
        }
        if (!FlowerUtil.checkRightMobile(contact)) {
            ToastUtil.showSafe(R.string.phone_reg_error_tip);
            return false;
        }
        return true;
    }

    public ApiParams getRequestParams() {
        ApiParams params = new ApiParams();
        String name = mUserNameView.getText().toString().trim();
        String contact = mContactView.getText().toString().trim();
        String plateStr = mPlateNumberView.getText().toString().trim();
        // Null means at least one trimmed field is empty; it matches the rule in getConfirmEnable.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(plateStr)) {
            return null;
        }

        params.with("driverName", "" + name);
        params.with("driverTelephone", "" + contact);
        params.with("plateNumber", "" + plateStr);
        return params;
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is a ShuntConfirmActivity.
        mConfirmActivity = (ShuntConfirmActivity) mActivity;
    }

    private void handleChooseContact(ContactBean bean) {
        mUserNameView.setText(bean.getName());
        mContactView.setText(bean.getMobile());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the fields as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CHOOSE_CONTACT:
                ContactBean bean = (ContactBean) data.getSerializableExtra("result_data");
                // Android applies input filters to setText too, so they are dropped while the
                // picked contact's name is written. This keeps a name with non-Chinese characters
                // or over 16 characters whole; the filters are restored afterwards.
                changeFilterStatus(false);
                handleChooseContact(bean);
                changeFilterStatus(true);
                break;
        }

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_input_driver_layout;
    }
}
