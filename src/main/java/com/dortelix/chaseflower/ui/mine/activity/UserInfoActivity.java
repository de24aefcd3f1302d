/*
 * Shows the signed-in user's profile and routes each editable row to its own editor screen, which
 * reports back through onActivityResult under a per-row request code. Profile data comes from the
 * server when the network is up and otherwise from the application-wide cached copy. Both paths
 * end in handView, which fills the rows and rebuilds the selections handed to the editors:
 * mSelect, mHelpSelect, mCurrentCode and mCity. The avatar is changed in place: a dialog picks
 * camera or gallery, the image is shown locally and uploaded with progress, and a successful
 * upload is followed by a headImg update request. After a successful update an EventBus notice is
 * posted.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.common.activity.FlowerMvpPhotoActivity;
import com.dortelix.chaseflower.ui.common.activity.NativePlaceActivity;
import com.dortelix.chaseflower.ui.mine.presenter.EditUserInfoPresenter;
import com.dortelix.chaseflower.ui.mine.view.EditUserInfoView;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.ListCodeUtil;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.dortelix.ui.widget.DataChangeLinearLayout;
import com.dortelix.ui.widget.RoundProgressBar;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息界面
 * 每个条目的更新都需要另一个界面完成
 */
public class UserInfoActivity extends FlowerMvpPhotoActivity<EditUserInfoPresenter> implements EditUserInfoView {

    /**
     * Each editor screen is started with one of these codes, and they must stay distinct because
     * onActivityResult dispatches on them. REQUEST_NAME_AGE_CODE serves three fields, which are
     * told apart by the returned "operate_type".
     */
    public static final int REQUEST_NECTAR_CODE = 0x111;//收获蜂蜜来源回传标识
    public static final int REQUEST_SCALE_CODE = 0x112;//规模养蜂回传标识
    public static final int REQUEST_ADDRESS_CODE = 0x113;//地址回传标识
    public static final int REQUEST_HELP_CODE = 0x114;//可帮忙回传标识
    public static final int REQUEST_NAME_AGE_CODE = 0x115;//姓名、年龄、养蜂年数回传标识

    @BindView(R.id.btn_operate)
    TextView btnOperate;//确定
    @BindView(R.id.rightTitleLayout)
    RelativeLayout rightTitleLayout;
    @BindView(R.id.data_listener)
    DataChangeLinearLayout mDataChangeLinearLayout;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto; //头像
    @BindView(R.id.upload_progress)
    RoundProgressBar uploadProgress; //头像上传的圆形进度条
    @BindView(R.id.tv_user_name)
    TextView tvUserName;//用户名称
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;//年龄
    @BindView(R.id.tv_job_view)
    TextView tvJobView;//收获来源
    @BindView(R.id.tv_scale_breeding)
    TextView tvScaleBreeding;//养蜂规模
    @BindView(R.id.tv_bees_helper)
    TextView tvBeesHelper;//可以帮忙
    @BindView(R.id.tv_bees_number_of_year)
    TextView tvBeesNumberOfYear;//养蜂年数
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;//所在地
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_job)
    LinearLayout llJob;//收获来源
    @BindView(R.id.ll_scale)
    LinearLayout llScale;//规模
    @BindView(R.id.ll_help)
    LinearLayout llHelp;//帮助
    @BindView(R.id.ll_age)
    LinearLayout ll_age;//年龄

    private ChoosePhotoDialog mChoosePhotoDialog;//弹出选择框
    /**
     * Holds the server path of the uploaded avatar. It is reset to empty when a new local photo
     * starts uploading or the upload fails.
     */
    private String serverPhotoUrl = "";

    /**
     * Only "perfection_data" changes behaviour: handleInitView then skips filling the views, and
     * modifyUserInfoSuccess skips reloading the profile.
     */
    private String mType = "user_info";//user_info个人模式，perfection_data注册完善数据模式

    private List<ConfigBean> mSelect = new ArrayList<>();//收获类型
    private List<ConfigBean> mHelpSelect = new ArrayList<>();//能帮忙事项
    private CodeBean mCurrentCode = null;//编辑,选中的规模养蜂
    /**
     * Last known profile. It is re-read from the application-wide copy after each edit, so the
     * name lock and the values handed to editors stay current.
     */
    private UserInfoBean mUserInfoBean = null;

    /**
     * Province, city and county of the user's location, passed to the address picker and replaced
     * by its result.
     */
    private City mCity = null;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_info2;
    }

    @Override
    protected void getFarmIntent(Bundle intent) {
        super.getFarmIntent(intent);
        if (intent != null){
            // Keeps the default when the extras lack "operate_type".
            mType = intent.getString("operate_type", mType);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initDialog();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new EditUserInfoPresenter(this);
        // Sets where avatar uploads are sent and the parameter name used for the image file.
        mPresenter.setUploadPhotoUrl("https://gateway.beeapp.example/fc-bee/mobile/fc-user/upload-headImg", "headImgFile");
    }

    private void initDialog(){
        mChoosePhotoDialog = new ChoosePhotoDialog(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Online, the profile is fetched and then shown in getUserInfoSuccess. Offline, the cached
        // copy is shown at once, and handView simply returns if nothing is cached.
        if (NetUtil.isNetworkAvailable(this)){
            mPresenter.feachUserInfoServer();
        }else{
            mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
            handleInitView();
        }

        rightTitleLayout.setVisibility(View.GONE);
        setTitleStr(R.string.person_info_str);
        llJob.setVisibility(View.VISIBLE);
        // The scale and age rows are hidden here, so their click handlers below cannot be reached
        // while the rows stay hidden.
        llScale.setVisibility(View.GONE);
        llHelp.setVisibility(View.VISIBLE);
        ll_more.setVisibility(View.VISIBLE);
        ll_age.setVisibility(View.GONE);
        setBackVisible(View.VISIBLE);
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

        setOnClick(R.id.iv_photo,v->{
            mChoosePhotoDialog.show();
        });

        mChoosePhotoDialog.setCameraListener(v -> {
            mChoosePhotoDialog.dismiss();
            mPresenter.openCamera();
        });

        mChoosePhotoDialog.setGalleryListener(v -> {
            mChoosePhotoDialog.dismiss();
            mPresenter.openGallery();
        });

        setOnClick(R.id.ll_user_name,v -> {
            // Name editing is blocked once the auth status equals AUTH_SUCCESS.
            if (mUserInfoBean != null && mUserInfoBean.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus){
                return;
            }
            // With no profile, the editor opens with an empty name.
            EditUserAnyActivity.startMe(UserInfoActivity.this,mUserInfoBean == null ? "" : mUserInfoBean.getUserName(),"name",REQUEST_NAME_AGE_CODE);
        });

        setOnClick(R.id.ll_job,v -> {
                // Passes the current harvest-source selection; the editor returns the new list
                // under "data".
                OftenNectarSourceActivity.startMe(UserInfoActivity.this, mSelect, REQUEST_NECTAR_CODE, 10);
        });

        setOnClick(R.id.ll_scale,v -> {
            // mCurrentCode stays null until handView finds a scale text, in which case the picker
            // opens with nothing preselected.
            UserBreedingActivity.startMe(UserInfoActivity.this,mCurrentCode,REQUEST_SCALE_CODE);
        });

        setOnClick(R.id.ll_help,v -> {
            TransactionLabelActivity.startMe(UserInfoActivity.this,mHelpSelect,REQUEST_HELP_CODE);
        });

        setOnClick(R.id.ll_bee_year,v -> {
           // Seniority is an int turned into text, so 5 becomes "5"; with no profile the editor
           // gets an empty string.
           EditUserAnyActivity.startMe(UserInfoActivity.this,mUserInfoBean != null  ? (mUserInfoBean.getSeniority() + "") : "","bees_age",REQUEST_NAME_AGE_CODE);
        });

        setOnClick(2131296775,v->{
            // Passes the current location, which is null until handView or a previous pick sets
            // it.
            NativePlaceActivity.startMe(UserInfoActivity.this,REQUEST_ADDRESS_CODE,"update_address",mCity);
        });

        setOnClick(R.id.ll_age,v -> {
            EditUserAnyActivity.startMe(UserInfoActivity.this,mUserInfoBean != null  ? (mUserInfoBean.getAge() + "") : "","age",REQUEST_NAME_AGE_CODE);
        });

        setOnClick(R.id.moreBtn,v->{
            UserInfoMoreActivity.startMe(UserInfoActivity.this);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled editors change nothing. Each branch below reads the returned extras and then
        // re-reads the cached profile.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NECTAR_CODE:
                    mSelect = (List<ConfigBean>) data.getSerializableExtra("data");
                    tvJobView.setText(ListCodeUtil.getListConfigValue(mSelect));
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                case REQUEST_SCALE_CODE:
                    // The scale picker returns the chosen CodeBean, and its value is the display
                    // text.
                    mCurrentCode = (CodeBean) data.getSerializableExtra("data");
                    tvScaleBreeding.setText(mCurrentCode.getValue());
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                case REQUEST_HELP_CODE:
                    mHelpSelect = (List<ConfigBean>) data.getSerializableExtra("data");
                    tvBeesHelper.setText(ListCodeUtil.getListConfigValue(mHelpSelect));
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                case REQUEST_ADDRESS_CODE:
                    mCity = (City) data.getSerializableExtra("data");
                    // id carries the province, parentId the city and countyId the county, matching
                    // how handView builds the City.
                    String nativePlace = FlowerUtil.returnNativeProvince(UserInfoActivity.this, mCity.getId(), mCity.getParentId(), mCity.getCountyId());
                    tvUserAddress.setText(nativePlace);
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                case REQUEST_NAME_AGE_CODE:
                    // One request code serves three editors, and the returned "operate_type" picks
                    // which text view to update. An unknown type updates no view but still reloads
                    // the profile.
                    String whichToChange = data.getStringExtra("operate_type");
                    String changeData = data.getStringExtra("data");
                    if (TextUtils.equals(whichToChange, "name")){
                        tvUserName.setText(changeData);
                    }else if(TextUtils.equals(whichToChange, "age")){
                        tvUserAge.setText(changeData);
                    }else if(TextUtils.equals(whichToChange, "bees_age")){
                        // Seniority is shown through the year_info_str format, the same way
                        // handView formats it.
                        tvBeesNumberOfYear.setText(UserInfoActivity.this.getResources().getString(R.string.year_info_str,changeData));
                    }
                    mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 启动方法
     *
     * @param activity 当前activity
     */
    public static void startMe(Context activity,String type) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("operate_type" ,type);
        activity.startActivity(intent);
    }

    @Override
    public void uploadPhotoSuccess(Object obj,String photoPath) {
        uploadProgress.setVisibility(View.GONE);
        // Stores the server path before calling super, then sends it as headImg so the profile
        // points at the new avatar.
        serverPhotoUrl = photoPath;
        super.uploadPhotoSuccess(obj, photoPath);

        ApiParams params = new ApiParams();
        params.put("headImg",serverPhotoUrl);
        mPresenter.updateUserInfoServer(params);
    }

    @Override
    public void LoadLocalPhoto(Object obj, String photoPath) {
        // Shows the chosen image at once and reveals the progress ring. The old server path is
        // cleared until the upload finishes.
        GlideUtil.LoadUserHead(this,ivPhoto,photoPath);
        uploadProgress.setVisibility(View.VISIBLE);
        serverPhotoUrl = "";
        super.LoadLocalPhoto(obj, photoPath);
    }

    @Override
    public boolean isCropAble() {
        return true;
    }

    @Override
    public void uploadFail(Object obj, String localPhoto) {
        super.uploadFail(obj, localPhoto);
        uploadProgress.setVisibility(View.GONE);
        serverPhotoUrl = "";
        // Puts back the avatar from the last known profile, replacing the local preview; with no
        // profile the preview stays.
        if (mUserInfoBean != null){
            GlideUtil.LoadUserHead(this,ivPhoto,mUserInfoBean.getHeadImg());
        }
    }

    @Override
    public void refreshUploadProgress(Object obj, int value) {
        super.refreshUploadProgress(obj,value);
        // value drives the progress ring that became visible in LoadLocalPhoto.
        uploadProgress.setProgress(value);
    }

    @Override
    public void modifyUserInfoSuccess() {
        // In "perfection_data" mode, the blank bean from handleInitView is kept rather than
        // replaced by the cached profile.
        if (!TextUtils.equals(mType,"perfection_data")){
            mUserInfoBean = FlowerApplication.getInstance().getUserInfo();
        }
        // Screens subscribed on the default EventBus learn that the profile changed.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("notify_userevent_modify_user_ok","");
        EventBus.getDefault().post(farmNotifyBean);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // Shows the application-wide copy rather than the argument.
        mUserInfoBean  = FlowerApplication.getInstance().getUserInfo();
        handleInitView();
    }

    private void handleInitView(){

        // Completion mode starts from an empty bean and leaves the views as laid out.
        if (TextUtils.equals(mType,"perfection_data")){
            mUserInfoBean = new UserInfoBean();
        }else{
            handView(mUserInfoBean);
        }
    }

    private void handView(UserInfoBean userInfoBean){

        // Guards against a missing profile and against a fetch that returns after the activity is
        // gone.
        if (userInfoBean == null || isDestroyed()){
            return;
        }

        GlideUtil.LoadUserHead(this,ivPhoto,userInfoBean.getHeadImg());
        tvUserName.setText(userInfoBean.getUserName());

        // Authenticated users, whose name row no longer opens the editor, get the color_g3 name
        // color; others get color_g1.
        if (userInfoBean.getAuthStatus() == UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus){
            tvUserName.setTextColor(getResources().getColor(R.color.color_g3));
        }else{
            tvUserName.setTextColor(getResources().getColor(R.color.color_g1));
        }
        tvJobView.setText(ListCodeUtil.getStrContent(userInfoBean.getRegularSourceStr()));
        tvBeesHelper.setText(ListCodeUtil.getStrContent(userInfoBean.getLabelTypeStr()));

        // Zero or negative seniority shows nothing rather than a zero-year text.
        if (userInfoBean.getSeniority() > 0){
            tvBeesNumberOfYear.setText(UserInfoActivity.this.getResources().getString(R.string.year_info_str,userInfoBean.getSeniority() + ""));
        }else{
            tvBeesNumberOfYear.setText("");
        }

        // Rebuilds the selections handed to the source and help editors from the profile's stored
        // strings.
        mSelect = ListCodeUtil.getConfigBeanStringToList(userInfoBean.getRegularSource());
        mHelpSelect = ListCodeUtil.getConfigBeanStringToList(userInfoBean.getLabelType());

        // Without a scale text, mCurrentCode keeps its prior value. Otherwise the int scale
        // becomes the code text, so 3 gives "3", which the scale picker compares against its list
        // codes.
        if (!TextUtils.isEmpty(userInfoBean.getScaleStr())){
            tvScaleBreeding.setText(userInfoBean.getScaleStr());
            mCurrentCode = new CodeBean();
            mCurrentCode.setCode(userInfoBean.getScale()+"");
            mCurrentCode.setValue(userInfoBean.getScaleStr());
        }

        // A province of 0 or less counts as no location: the text is cleared and mCity is left as
        // it was.
        if (userInfoBean.getNativeProvince() > 0){
            mCity = new City();
            mCity.setId(userInfoBean.getNativeProvince());
            mCity.setParentId(userInfoBean.getNativeCity());
            mCity.setCountyId(userInfoBean.getNativeCounty());
            tvUserAddress.setText(FlowerUtil.returnNativeProvince(UserInfoActivity.this,userInfoBean.getNativeProvince(),userInfoBean.getNativeCity(),userInfoBean.getNativeCounty()));
        }else {
            tvUserAddress.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page visit covers the time the screen
        // is in the foreground.
        MobclickAgent.onPageStart("Personal Page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Personal Page");
    }
}
