/*
 * One screen edits the user name, age or bees_age, chosen by the operate_type extra that startMe
 * passes along with the current value. getFarmIntent reads both extras, and processLogic uses the
 * type to set the title, input type, filters and hint and to prefill the old value. The save
 * button sends a single field through updateUserServer on EditUserInfoNoPicPresenter, and
 * EditWatcher enables it only while the input is valid. When the presenter calls
 * modifyUserInfoSuccess, the trimmed text and the type go back to the caller as RESULT_OK.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoNoPicPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoNoPicView;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.ClearEditText;
import com.global.farm.scaffold.net.ApiParams;

/**
 * 编辑用户昵称、年龄或蜂龄
 */
public class EditUserAnyActivity extends FlowerMvpActivity<EditUserInfoNoPicPresenter> implements EditUserInfoNoPicView {
    @BindView(R.id.btnOperate)
    TextView mTvSave;
    @BindView(R.id.et_name)
    ClearEditText etInput;
    private String mInputStr;
    /**
     * getFarmIntent overwrites this default; if the extra is missing it becomes null, so no type
     * branch matches and the title, filters and request field are all left unset.
     */
    private String mType = "name";
    /**
     * Assigned in initPresenter and used by the save click handler.
     */
    private EditUserInfoNoPicPresenter mPresenter = null;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        mInputStr = getIntent().getStringExtra("data");
        mType = getIntent().getStringExtra("operate_type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showKeyboard();
        // Used only by the two numeric types, so age values are capped at two digits (at most 99).
        LengthFilter filter = new LengthFilter(2);
        if(TextUtils.equals(mType, "name")){
            setTitleStr(R.string.user_name_str);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // Names allow up to 16 characters and have no first-zero rule.
            LengthFilter filter1 = new InputFilter.LengthFilter(16);
            etInput.setFilters(new InputFilter[]{filter1});
            etInput.setHint(R.string.input_username_tip_str);
        }else if(TextUtils.equals(mType,"age")){
            setTitleStr(R.string.age_str);
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces the whole filter array, so both the first-zero filter and the
            // two-digit cap must be passed together in one call.
            setFilterFirstZero(filter);
            etInput.setHint(R.string.input_userage_tip_str);
        }else if(TextUtils.equals(mType,"bees_age")){
            setTitleStr(R.string.bee_keeping_time_str);
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            setFilterFirstZero(filter);
            etInput.setHint(R.string.input_userbeesage_tip_str);
        }
        // The text is set after the filters are installed, so the length caps also apply to the
        // prefilled value.
        if (!TextUtils.isEmpty(mInputStr)) {
            etInput.setText(mInputStr);
        }
    }

    /** 禁止以 0 开头，并附加给定的过滤器 */
    private void setFilterFirstZero(InputFilter filter){
        // The first-zero filter comes first and the given length filter comes second, as a single
        // array.
        etInput.setFilters(new InputFilter[]{
                new InputFilter(){
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String str = source.toString();
                        // The filter drops only a source that is exactly "0" and is being inserted
                        // at position 0. Typing 0 into an empty field is dropped, and so is a 0
                        // typed before an existing 5. Typing 5 and then 0 gives "50". Pasting "05"
                        // passes, because the source is not exactly "0". Returning null keeps the
                        // input unchanged.
                        if(dstart == 0 && start == 0 && str.equals("0")) {
                            return "";
                        }
                        return null;
                    }
                },
                filter
        });

    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditUserInfoNoPicPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Builds the request with one key that depends on the type: userName for name, age for
        // age, and seniority for bees_age. The input is trimmed first.
        setOnClick(mTvSave, v -> {
            ApiParams params = new ApiParams();
            if(TextUtils.equals(mType,"name")){
                params.put("userName",etInput.getText().toString().trim());
            }else if(TextUtils.equals(mType,"age")){
                params.put("age",etInput.getText().toString().trim());
            }else if(TextUtils.equals(mType,"bees_age")){
                params.put("seniority",etInput.getText().toString().trim());
            }
            mPresenter.updateUserServer(params);
        });
        // EditWatcher watches the input and reports validity; changeSubmitStatus turns that into
        // the button's enabled state.
        new EditWatcher(mTvSave, new TextView[]{etInput}).setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isOk) {
                changeSubmitStatus(isOk);
            }
        });
    }

    private void changeSubmitStatus(boolean isOk) {
        if (isOk) {
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    private void showKeyboard() {
        BGAKeyboardUtil.openKeyboard(this, etInput);
    }

    /**
     * The caller gets the edited value back in onActivityResult under the same requestCode.
     */
    public static void startMe(Activity c, String inputStr,String operate_type, int requestCode) {
        Intent intent = new Intent(c, EditUserAnyActivity.class);
        intent.putExtra("data", inputStr);
        intent.putExtra("operate_type",operate_type);
        c.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_user_name;
    }

    /**
     * The presenter's two string arguments are ignored. The returned data is the current trimmed
     * input, so the caller can update its display without another request.
     */
    @Override
    public void modifyUserInfoSuccess(String str1, String str2) {
        Intent intent = new Intent();
        intent.putExtra("data", etInput.getText().toString().trim());
        intent.putExtra("operate_type",mType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
