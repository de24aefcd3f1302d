/*
 * Activity that lets a user complete their profile after sign-in and then go to the home page. On
 * start it reads a launch mode and optional WeChat sign-in data from the intent. It fills the form
 * from a server fetch when online, or from the application's cached user info when offline. Rows
 * open dialogs or other activities whose choices land in the shared fields mSelect, mHelpSelect,
 * mChooseScale and mCity, and each change calls changeSubmitStatus to flip the bottom button
 * between skip and confirm. Confirm posts everything to the update endpoint. Picking a new avatar
 * instead runs through LoadLocalPhoto, refreshUploadProgress and then uploadPhotoSuccess or
 * uploadFail, and a successful upload saves the head image on its own through the presenter.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.common.activity.FlowerMvpPhotoActivity;
import com.dortelix.chaseflower.ui.common.activity.NativePlaceActivity;
import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.dortelix.chaseflower.widget.MultipleNectarSourceDialog;
import com.dortelix.chaseflower.widget.SimpleWheelViewDialog;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.ClearEditText;
import com.dortelix.ui.widget.DataChangeLinearLayout;
import com.dortelix.ui.widget.RoundProgressBar;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.NetUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements EditUserInfoView so the presenter can report back through getUserInfoSuccess,
 * modifyUserInfoSuccess and the upload callbacks below.
 */
public class PerfectUserInfoActivity extends FlowerMvpPhotoActivity<EditUserInfoPresenter> implements EditUserInfoView
{
    /**
     * Request codes matched in onActivityResult; the values are distinct so the switch cases
     * cannot collide, and REQUEST_NECTAR_CODE and REQUEST_SCALE_CODE are never used to start
     * anything from this class.
     */
    public static final int REQUEST_NECTAR_CODE = 0x111;
    public static final int REQUEST_SCALE_CODE = 0x112;
    public static final int REQUEST_HELP_CODE = 0x114;
    public static final int REQUEST_NAME_AGE_CODE = 0x115;
    public static final int REQUEST_ADDRESS_CODE = 0x113;

    /**
     * View fields are assigned by PerfectUserInfoActivity_ViewBinding and set back to null on
     * unbind, so they are usable only while bound.
     */
    TextView btnOperate;
    CircleImageView ivPhoto;
    RoundProgressBar uploadProgress;
    ClearEditText tvUserName;
    TextView tvUserAge;
    RelativeLayout rightTitleLayout;
    TextView tvJobView;
    TextView tvScaleBreeding;
    TextView tvBeesHelper;
    ClearEditText tvBeesNumberOfYear;
    TextView tvUserAddress;
    LinearLayout ll_more;
    LinearLayout llJob;
    LinearLayout llScale;
    DataChangeLinearLayout mDataChangeLinearLayout;
    LinearLayout llHelp;
    LinearLayout ll_age;


    private MultipleNectarSourceDialog mNectarSourceDialog;
    private SimpleWheelViewDialog mScaleDialog;

    private ChoosePhotoDialog mChoosePhotoDialog;
    private  CodeBean mCurrentCode;
    private WXTokenBean mWXTokenBean;

    /**
     * Overwritten in getFarmIntent, with null when the extra is absent; the value
     * "perfection_data" blocks back navigation and keeps loaded profile data off the form.
     */
    private String mType="user_info";
    /**
     * Empty means no uploaded avatar is confirmed; saveInfoToServer then falls back to the WeChat
     * head image.
     */
    private String serverPhotoUrl ="";
    /**
     * Set only by the scale wheel dialog; when non-null its code is sent as "scale".
     */
    private CodeBean mChooseScale;
    /**
     * Nectar sources chosen by the user, sent as "regularSource"; replaced wholesale by handView,
     * the dialog and activity results.
     */
    private List<ConfigBean> mSelect = new ArrayList<>();
    /**
     * Labels handed to TransactionLabelActivity and replaced by its result.
     */
    private List<ConfigBean> mHelpSelect = new ArrayList<>();


    /**
     * True while the bottom button means skip to home; recomputed by changeSubmitStatus.
     */
    private boolean isSkip =true;
    /**
     * Latest profile snapshot, used to prefill age and to restore the avatar after a failed
     * upload.
     */
    private UserInfoBean mUserInfoBean=null;
    /**
     * Native place passed to NativePlaceActivity; built in handView when a province id exists, or
     * taken from that activity's result.
     */
    private City mCity=null;
    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // The one-argument startMe puts no "data" extra, so mWXTokenBean stays null for that entry
        // point.
        mType=getIntent().getStringExtra("operate_type");
        mWXTokenBean= (WXTokenBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnOperate.setText(R.string.jump_str);
        // setListener registers camera and gallery listeners on mChoosePhotoDialog, so the dialog
        // has to exist before that runs.
        initDialog();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter =new EditUserInfoPresenter(this);
        // The second argument is the field name the photo file is sent under; upload results come
        // back through uploadPhotoSuccess or uploadFail.
        mPresenter.setUploadPhotoUrl("https://gateway.beeapp.example/fc-bee/mobile/fc-user/upload-headImg","headImgFile");
    }
    private void initDialog() {
        mChoosePhotoDialog =new ChoosePhotoDialog(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataChangeLinearLayout.beginCheck();
        // Online, the fetch result arrives in getUserInfoSuccess, which then calls handleInitView;
        // offline, the cached profile is shown at once.
        if(NetUtil.isNetworkAvailable(this)){
            mPresenter.feachUserInfoServer();
        }else{
            mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
            handleInitView();
        }
        rightTitleLayout.setVisibility(View.VISIBLE);
        setTitleStr(R.string.perfection_data_str);
        btnOperate.setEnabled(true);
        ll_more.setVisibility(View.GONE);
        llJob.setVisibility(View.VISIBLE);
        llScale.setVisibility(View.GONE);
        llHelp.setVisibility(View.VISIBLE);
        ll_age.setVisibility(View.GONE);
        // The back button is hidden here, and onBackPressed ignores back in "perfection_data" mode
        // as well.
        setBackVisible(View.GONE);

        if(mWXTokenBean!=null){
            initWxInfo();
        }

        // Sets the initial skip/confirm state after the fields have been filled.
        changeSubmitStatus();
    }

    private void initWxInfo() {
        GlideUtil.LoadUserHead(this,ivPhoto,mWXTokenBean.getHeadImg());
        tvUserName.setText(mWXTokenBean.getNickname());
    }

    @Override
    protected void setListener() {
        super.setListener();
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One button, two meanings: save and go home when something is filled in, otherwise go
        // home without saving.
        setOnClick(btnOperate,(v)->{
            if(!isSkip){
                saveInfoToServer();
            }else{
                FlowerUtil.goToHomePage(this);
            }
        });
        setOnClick(R.id.iv_photo,(v)->{
            mChoosePhotoDialog.show();
        });

        // Each dialog option dismisses the chooser before the presenter opens the camera or
        // gallery.
        mChoosePhotoDialog.setCameraListener((v)->{
            mChoosePhotoDialog.dismiss();
            mPresenter.openCamera();
        });
        mChoosePhotoDialog.setGalleryListener((v)->{
            mChoosePhotoDialog.dismiss();
            mPresenter.openGallery();
        });
        setOnClick(R.id.ll_job,(v)->{
            showNectarTypeDialog();
        });
        setOnClick(R.id.ll_scale,(v)->{
            showScaleDialog();
        });
        setOnClick(R.id.ll_help,(v)->{
            // The current labels go along, and the edited list returns under REQUEST_HELP_CODE.
            TransactionLabelActivity.startMe(this,mHelpSelect,REQUEST_HELP_CODE);
        });
        setOnClick(R.id.ll_address,(v)->{
            NativePlaceActivity.startMe(this,REQUEST_ADDRESS_CODE,"update_address",mCity);
        });

        setOnClick(R.id.ll_age,(v)->{
            // Prefills the editor with the age, or with an empty string when no profile is loaded
            // yet; this row is hidden in processLogic.
            EditUserAnyActivity.startMe(this, mUserInfoBean!=null?""+mUserInfoBean.getAge():"",
                    "age",REQUEST_NAME_AGE_CODE);
        });

        setOnClick(R.id.moreBtn,(v)->{
            UserInfoMoreActivity.startMe(this);
        });
        // The enable flag computed by EditWatcher is not used; every text change re-derives the
        // button state through changeSubmitStatus.
        new EditWatcher(btnOperate,new TextView[] {tvUserName,tvJobView,tvScaleBreeding,tvBeesNumberOfYear}).
                setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean enable) {
                changeSubmitStatus();
            }
        });
    }

    /**
     * The first call loads scale options asynchronously and builds the dialog once; later calls
     * reuse it, so preselection from mChooseScale happens only on that first build.
     */
    private void showScaleDialog() {
        if(mScaleDialog==null){
           GetDataUtils.getScaleTypeSource(this, new RequestCodeListener() {
               @Override
               public void requestCodeOk(List<CodeBean> source) {
                   mScaleDialog=new SimpleWheelViewDialog(PerfectUserInfoActivity.this).setTitle(R.string.scale_str).
                           replaceData(source).setOnSelectedListener(new SimpleWheelViewDialog.OnSelectedListener() {
                       @Override
                       public void onSelected(String value, int index) {
                           // index refers to the same source list given to replaceData, so the
                           // chosen CodeBean matches the displayed value.
                           mChooseScale =source.get(index);
                           tvScaleBreeding.setText(value);
                           changeSubmitStatus();
                       }
                   });
                   if(mChooseScale !=null){
                       mScaleDialog.setCurrentItem(mChooseScale.getValue());
                   }
                   mScaleDialog.show();
               }
           });
        }else {
            mScaleDialog.show();
        }
    }

    /**
     * Builds the multi-select dialog once from asynchronously loaded nectar varieties. Every show
     * calls setSelectSource with mSelect, so choices made elsewhere appear in the dialog.
     */
    private void showNectarTypeDialog() {
        if (mNectarSourceDialog == null) {
            GetDataUtils.getNectarVarietySource(PerfectUserInfoActivity.this, new RequestConfigListener() {
                @Override
                public void requestConfigOk(List<ConfigBean> source) {
                    mNectarSourceDialog = new MultipleNectarSourceDialog(PerfectUserInfoActivity.this);
                    mNectarSourceDialog.setDataSource(source).setContentVisible(true).setTitleStr(R.string.often_nectar_source_str)
                            .setOnSelectListener(new MultipleNectarSourceDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(List<ConfigBean> select) {
                                    // Stores the dialog's list reference as the new selection and
                                    // shows its joined values.
                                    mSelect = select;
                                    mNectarSourceDialog.dismiss();
                                    tvJobView.setText(ListCodeUtil.getListConfigValue(mSelect));
                                    changeSubmitStatus();
                                }
                            });
                    mNectarSourceDialog.setSelectSource(mSelect);
                    mNectarSourceDialog.show();
                }
            });
        } else {
            mNectarSourceDialog.setSelectSource(mSelect);
            mNectarSourceDialog.show();
        }
    }

    /**
     * Sends the profile update. The user name is trimmed, and every value goes through
     * widthCheckNull.
     */
    private void saveInfoToServer() {
        ApiParams params = new ApiParams();
        // The head image is sent here only for WeChat sign-ins without an uploaded avatar. An
        // uploaded avatar is saved separately in uploadPhotoSuccess.
        if(mWXTokenBean!=null && TextUtils.isEmpty(serverPhotoUrl)){
            params.widthCheckNull("headImg",mWXTokenBean.getHeadImg());
        }

        params.widthCheckNull("regularSource",ListCodeUtil.getListConfigContent(mSelect));
        params.widthCheckNull("userName",tvUserName.getText().toString().trim());
        if(mChooseScale !=null){
            params.widthCheckNull("scale",mChooseScale.getCode());
        }

        // Keeps only digits, since the field shows a formatted year string; for example "5 yrs"
        // becomes "5", and text with no digits becomes "".
        params.widthCheckNull("seniority",tvBeesNumberOfYear.getText().toString().replaceAll("[^0-9]",""));

        // The request is bound until DESTROY so no result reaches a destroyed activity, and it is
        // observed on the main thread because onNext navigates.
        ApiEngine.getInstance().getProxy(CommonApi.class).
                operateResultVoidServer("https://gateway.beeapp.example/fc-bee/mobile/fc-user/update", params).compose(this.
                <ResultVoidBean>bindUntilEvent(ActivityEvent.DESTROY)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new FarmSubscriber<ResultVoidBean>(this,true,true) {
                    @Override
                    public void onNext(ResultVoidBean voidBean) {
                        // Refreshes the application's cached profile, then leaves for the home
                        // page.
                        FlowerApplication.getInstance().getUserInfoFromServer();
                        FlowerUtil.goToHomePage(PerfectUserInfoActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error display is left to FarmSubscriber; the user stays on this screen
                        // and can retry.
                        super.onError(e);
                    }
                });
    }

    private void changeSubmitStatus() {
        // The button stays enabled in both branches; only its label and the isSkip flag follow
        // checkResult.
        if(mDataChangeLinearLayout.checkResult()){
            btnOperate.setEnabled(true);
            isSkip =false;
            btnOperate.setText(R.string.confirm);
        }else{
            btnOperate.setText(R.string.jump_str);
            isSkip =true;
            btnOperate.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. Each case reads its "data" extra and refreshes
        // mUserInfoBean from the application cache.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_NECTAR_CODE:
                {
                    mSelect= (List<ConfigBean>) data.getSerializableExtra("data");
                    tvJobView.setText(ListCodeUtil.getListConfigValue(mSelect));
                    mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
                }
                break;
                case REQUEST_SCALE_CODE:
                {
                        Serializable ser = data.getSerializableExtra("data");
                         mCurrentCode = (CodeBean) ser;
                        tvScaleBreeding.setText(mCurrentCode.getValue());
                        mUserInfoBean= FlowerApplication.getInstance().getUserInfo();

                }
                break;

                case REQUEST_HELP_CODE:
                {
                    mHelpSelect= (List<ConfigBean>) data.getSerializableExtra("data");
                    tvBeesHelper.setText(ListCodeUtil.getListConfigValue(mHelpSelect));
                    mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
                }
                break;
                case REQUEST_ADDRESS_CODE:
                {
                    mCity = (City) data.getSerializableExtra("data");
                    // Builds the displayed place name from the province, parent and county ids of
                    // the returned City.
                    String provinceName = FlowerUtil.returnNativeProvince(PerfectUserInfoActivity.this,mCity.getId(),mCity.getParentId(),mCity.getCountyId());
                    tvUserAddress.setText(provinceName);
                    mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
                }
                break;
                case REQUEST_NAME_AGE_CODE:
                {
                    // One request code serves three editors, and operate_type picks the field.
                    // "bees_age" is wrapped in the year format, which saveInfoToServer strips back
                    // to digits.
                    String operateType = data.getStringExtra("operate_type");
                    String result = data.getStringExtra("data");
                    if (TextUtils.equals(operateType, "name")) {
                        tvUserName.setText(result);
                    } else if (TextUtils.equals(operateType, "age")) {
                        tvUserAge.setText(result);
                    } else if (TextUtils.equals(operateType, "bees_age")) {
                        tvBeesNumberOfYear.setText(getResources().getString(R.string.year_info_str, result));
                    }
                    mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
                }
                break;
                default:
                    break;
            }
        }
    }

    public static void startMe(Context context, String type ){
        Intent intent=new Intent(context,PerfectUserInfoActivity.class);
        intent.putExtra("operate_type",type);
        context.startActivity(intent);
    }

    /**
     * Used for WeChat sign-ins; the token bean travels as a Serializable extra under "data".
     */
    public static void startMe(Context context, String type ,WXTokenBean wxTokenBean){
        Intent intent=new Intent(context,PerfectUserInfoActivity.class);
        intent.putExtra("operate_type",type);
        intent.putExtra("data", wxTokenBean);
        context.startActivity(intent);
    }


    @Override
    public void uploadPhotoSuccess(Object flag, String result) {
        uploadProgress.setVisibility(View.GONE);
        serverPhotoUrl =result;
        super.uploadPhotoSuccess(flag, result);
        ApiParams params = new ApiParams();
        params.put("headImg", serverPhotoUrl);
        mPresenter.updateUserInfoServer(params);
    }

    @Override
    public void LoadLocalPhoto(Object flag, String imagePath) {
        GlideUtil.LoadUserHead(this,ivPhoto,imagePath);

        uploadProgress.setVisibility(View.VISIBLE);
        serverPhotoUrl ="";
        super.LoadLocalPhoto(flag, imagePath);
    }

    @Override
    public void uploadFail(Object flag, String result) {
        super.uploadFail(flag, result);
        uploadProgress.setVisibility(View.GONE);
        serverPhotoUrl ="";
        if(mUserInfoBean!=null){
            GlideUtil.LoadUserHead(this,ivPhoto,mUserInfoBean.getHeadImg());
        }
    }

    @Override
    public void refreshUploadProgress(Object flag, int percent) {
        super.refreshUploadProgress(flag, percent);
        uploadProgress.setProgress(percent);
    }

    @Override
    public void modifyUserInfoSuccess() {
        if(!TextUtils.equals(mType,"perfection_data")){
            mUserInfoBean= FlowerApplication.getInstance().getUserInfo();
        }

        FarmNotifyBean notify=new FarmNotifyBean("notify_userevent_modify_user_ok","");
        EventBus.getDefault().post(notify);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        mUserInfoBean=FlowerApplication.getInstance().getUserInfo();
        handleInitView();

    }

    /**
     * In "perfection_data" mode the form keeps only the WeChat prefill, and the snapshot becomes
     * an empty bean.
     */
    private void handleInitView() {
        if(TextUtils.equals(mType,"perfection_data")){
            mUserInfoBean=new UserInfoBean();
        }else{
            handView(mUserInfoBean);
        }
    }

    private void handView(UserInfoBean data ) {
        // Skips a missing profile, or a result that arrives after the activity has been destroyed.
        if (data == null || isDestroyed()) return;

        GlideUtil.LoadUserHead(this,ivPhoto,data.getHeadImg());
        tvUserName.setText(data.getUserName());
        // Shows the name in a different color once authentication has succeeded.
        if(data.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus){
            tvUserName.setTextColor(getResources().getColor(R.color.color_g3));
        }else{
            tvUserName.setTextColor(getResources().getColor(R.color.color_g1));
        }



        tvJobView.setText(ListCodeUtil.getStrContent(data.getRegularSourceStr()));
        tvBeesHelper.setText(ListCodeUtil.getStrContent(data.getLabelTypeStr()));
        // A seniority of zero or less leaves the field empty rather than showing "0".
        if (data.getSeniority() > 0)
        {
            tvBeesNumberOfYear.setText(getResources().getString(R.string.year_info_str, data.getSeniority() + ""));
        }
        else
        {
            tvBeesNumberOfYear.setText("");
        }

        mSelect= ListCodeUtil.getConfigBeanStringToList(data.getRegularSource());
        mHelpSelect= ListCodeUtil.getConfigBeanStringToList(data.getLabelType());

        // The scale text and mCurrentCode are set only when the profile has a scale label.
        if(!TextUtils.isEmpty(data.getScaleStr())){
            tvScaleBreeding.setText(data.getScaleStr());

            mCurrentCode =new CodeBean();
            mCurrentCode.setCode(data.getScale()+"");
            mCurrentCode.setValue(data.getScaleStr());
        }
        // A province id above zero means a native place is stored; the City built here is then
        // passed to the address picker.
        if (data.getNativeProvince() > 0)
        {
            mCity=new City();
            mCity.setId(data.getNativeProvince());
            mCity.setParentId(data.getNativeCity());
            mCity.setCountyId(data.getNativeCounty());
            String provinceName = FlowerUtil.returnNativeProvince(PerfectUserInfoActivity.this,data.getNativeProvince(),data.getNativeCity(),data.getNativeCounty());
            tvUserAddress.setText(provinceName);
        }else {
            tvUserAddress.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed in "perfection_data" mode, so the user can leave only through the skip
        // or confirm button.
        if(mType.equals("perfection_data")){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isCropAble() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_user_layout;
    }


}
