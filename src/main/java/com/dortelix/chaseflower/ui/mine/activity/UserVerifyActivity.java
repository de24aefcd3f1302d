/*
 * Runs the identity-verification screen: the user fills in phone, real name and ID number and
 * supplies a head photo and an ID-card front photo, then submits them through UserVerifyPresenter.
 * Each photo path is handed to the presenter with a flag string, and the view callbacks
 * LoadLocalPhoto, refreshUploadProgress, uploadPhotoSuccess and uploadFail then move it through
 * local, uploading, success or failure states, recorded in the paired server/local path fields.
 * changeSubmitStatus is re-run after every such change and enables the submit button only once the
 * text checks pass and both server URLs exist. processLogic fetches any earlier verification data,
 * and fetchAuthOk or fetchAuthFail then fills the form; the EventBus subscription lives from
 * processLogic until onDestroy.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.enums.CommonEnum;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.common.activity.FlowerMvpPhotoActivity;
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity;
import com.dortelix.chaseflower.ui.common.activity.camera.TakeHeadActivity;
import com.dortelix.chaseflower.ui.common.activity.camera.TakeIdCardActivity;
import com.dortelix.chaseflower.ui.mine.presenter.UserVerifyPresenter;
import com.dortelix.chaseflower.ui.mine.view.UserVerifyView;
import com.dortelix.chaseflower.ui.set.activity.BindPhoneActivity;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.ShuntUtil;
import com.dortelix.chaseflower.util.filter.ChinaFilter;
import com.dortelix.chaseflower.util.filter.PhoneFilter;
import com.dortelix.chaseflower.util.reg.RegUtil;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.dortelix.chaseflower.view.ChoosePhotoExampleDialog;
import com.dortelix.chaseflower.view.UserVerifyDialog;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.RoundProgressBar;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The type argument makes mPresenter a UserVerifyPresenter, so presenter calls in this class need
 * no cast.
 */
public class UserVerifyActivity extends FlowerMvpPhotoActivity<UserVerifyPresenter> implements UserVerifyView{
    /**
     * Submit button; its enabled state is set in changeSubmitStatus, and it is also handed to the
     * EditWatcher together with the three input fields.
     */
    @BindView(R.id.btn_operate)TextView mBtnOperate;
    @BindView(R.id.tv_call_customer)TextView mCallCustomer;

    /**
     * ID-card delete icon, shown after an upload succeeds or fails and hidden while an upload runs
     * or no card is chosen.
     */
    @BindView(R.id.iv_idcard_delete)ImageView mCardDelteView;
    @BindView(R.id.rpb_card_progress) RoundProgressBar mCardProgressBar;

    @BindView(R.id.iv_user_photo) ImageView mUserPhotoView;
    @BindView(R.id.et_phone)EditText mPhoneView;//电话号编辑框
    @BindView(R.id.et_idcard)EditText mIdCardView;//证件号编辑框
    @BindView(R.id.et_user_name)EditText mUserNameView;//用户名称编辑框
    @BindView(R.id.iv_idcard)ImageView mIdCardPhotoView;
    @BindView(R.id.fl_idcard)FrameLayout mIdcardLayout;

    /**
     * The re-upload layout is shown only in the TYPE_FAIL state; mProgressBar below is the head
     * photo's progress ring, while mCardProgressBar belongs to the ID card.
     */
    @BindView(R.id.ll_reupload)LinearLayout mReuploadLayout;
    @BindView(R.id.rpb_progress) RoundProgressBar mProgressBar;

    /**
     * Set by the EditWatcher callback and read by changeSubmitStatus as the first of its three
     * conditions.
     */
    private boolean editCheckOk =false;//证件信息验证通过

    /**
     * Server URL and local path of the head photo; the code clears one when it sets the other, and
     * getShowUserPhoto prefers the server URL.
     */
    private String userServerPhoto="";
    private String userLocalPhoto="";

    /**
     * Same pair for the ID card, except that an upload failure clears only the server URL and
     * keeps the local path, which the re-upload click resends.
     */
    private String idCardFrontServerPhoto="";
    private String idCardFrontLocalPhoto="";

    private UserInfoBean mUserInfo;

    private ChoosePhotoExampleDialog mChoosePhotoDialog;//选择照片
    private ChoosePhotoDialog mChooseIdCardDialog;//选择照片

    private final int TAKE_IDCARD = 0x123;
    private final int TAKE_CAMERA_IDCARD = 0xC10;
    private final int TAKE_CAMERA_HEAD= 0xFF8;
    private String CAMERA_PERMISSION  = Manifest.permission.CAMERA;
    /**
     * The callbacks compare the flag with ==, so the head branch is taken only when the presenter
     * passes back this very String object; any other flag is treated as the ID card.
     */
    private String IDCARD_PHOTO_FLAG="ID_CARD_PHOTO_FLAG";//用来标识当前拿身份证照片
    private String HEAD_PHOTO_FLAG="HEAD_PHOTO_FLAG";//用来标识当前拿头像照片

    /**
     * OPEN_CAMERA_HEAD is the head camera's request code; OPEN_GALLERY_IDCARD goes to the
     * presenter's openGalleryFlag and comes back in onActivityResult.
     */
    private final int OPEN_CAMERA_HEAD = 0x9012;
    private final int OPEN_GALLERY_IDCARD = 0x9212;
    //------------------------------------动态权限申请-----------------------------------//
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 1026 and 1029 are forwarded to the presenter's gallery and camera follow-ups;
        // other codes do nothing here, and the two camera codes above are instead rerun through
        // @AfterPermissionGranted.
        switch (requestCode) {
            case 1026:
                mPresenter.openGalleryDynamicFlag();
                break;
            case 1029:
                mPresenter.openCameraDynamicFlag();
                break;
            default:break;
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is built with this activity as its view, so its results arrive in the
        // UserVerifyView callbacks below.
        mPresenter= new UserVerifyPresenter(this);
    }

    @Override
    public void uploadPhotoSuccess(Object flag, String url) {//照片上传图片返回
        // Head upload done: the progress ring is hidden and the returned URL replaces the local
        // path; an ID-card result moves that card to the success state.
        if (flag == HEAD_PHOTO_FLAG) {
            mProgressBar.setVisibility(View.GONE);
            userServerPhoto = url;
            userLocalPhoto="";
        }else{
            idCardFrontServerPhoto = url;
            idCardFrontLocalPhoto="";
            handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_SUCCESS.status);
        }
        // A new server URL may complete the last requirement, so the submit state is re-evaluated.
        changeSubmitStatus();
    }

    @Override
    public void LoadLocalPhoto(Object flag, String url) {//显示本地图片
        if (flag == HEAD_PHOTO_FLAG) {
            userLocalPhoto = url;
            // The local head image is shown at once and the server URL cleared, which keeps submit
            // disabled until this upload finishes.
            GlideUtil.LoadHead(this, mUserPhotoView, url, 2);
            mProgressBar.setVisibility(View.VISIBLE);//显示进度
            userServerPhoto = "";
            mPresenter.uploadPhotoServer(flag,url, "https://gateway.upload-host.example/fc-bee/config/common/encryption-upload");//上传
        }else{
            idCardFrontLocalPhoto=url;
            idCardFrontServerPhoto = "";
            // TYPE_LOCAL shows the local card image and starts its progress ring at 0 before the
            // upload is started.
            handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_LOCAL.status);
            mPresenter.uploadPhotoServer(flag,url, "https://gateway.upload-host.example/fc-bee/config/common/encryption-upload");//上传
        }
        changeSubmitStatus();
    }

    @Override
    public void uploadFail(Object flag, String msg) {//取消上传图片并显示为默认图片
        // A failed head upload clears both paths and shows the default image; a failed card upload
        // keeps its local path so the re-upload click can resend it.
        super.uploadFail(flag, msg);
        if(flag == HEAD_PHOTO_FLAG) {
            mProgressBar.setVisibility(View.GONE);//不显示进度
            userServerPhoto = "";
            userLocalPhoto="";
            GlideUtil.LoadHead(this, mUserPhotoView,"",2);
        } else{
            handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_FAIL.status);
        }
        changeSubmitStatus();
    }

    @Override
    public void refreshUploadProgress(Object flag, int progress) {//显示上传进度
        super.refreshUploadProgress(flag, progress);
        // Progress goes to whichever ring matches the flag.
        if(flag==HEAD_PHOTO_FLAG) {
            mProgressBar.setProgress(progress);
        }else{
            mCardProgressBar.setProgress(progress);
        }
    }

    /**处理证件上传显示状态*/
    private void handleIdcardPhotoStatus(int status){
        // Turns the int status back into the enum so the switch can pick one of the four display
        // states.
        CommonEnum.UPLOAD_PHOTO_STATUS photoStatus = CommonEnum.UPLOAD_PHOTO_STATUS.getUploadStatus(status);
        switch (photoStatus){
            // Success: progress hidden and reset, retry hidden, delete icon shown.
            case TYPE_SUCCESS:
                mCardProgressBar.setProgress(0);
                mCardProgressBar.setVisibility(View.GONE);
                mReuploadLayout.setVisibility(View.GONE);
                mCardDelteView.setVisibility(View.VISIBLE);
                break;
            // Failure drops the server URL so changeSubmitStatus keeps submit disabled, and shows
            // both delete and retry.
            case TYPE_FAIL:
                idCardFrontServerPhoto = "";
                mCardProgressBar.setProgress(0);
                mCardProgressBar.setVisibility(View.GONE);
                mCardDelteView.setVisibility(View.VISIBLE);
                mReuploadLayout.setVisibility(View.VISIBLE);
                break;
            // Local: loads idCardFrontLocalPhoto, hides delete and retry, shows the progress ring
            // from 0.
            case TYPE_LOCAL:
                GlideUtil.LoadRoundPic(this, mIdCardPhotoView, idCardFrontLocalPhoto, 2);
                mCardDelteView.setVisibility(View.GONE);
                mReuploadLayout.setVisibility(View.GONE);
                mCardProgressBar.setProgress(0);
                mCardProgressBar.setVisibility(View.VISIBLE);
                break;
            // Default clears both paths, so getShowIdcardPhoto returns "" and tapping the card
            // opens the chooser instead of a preview.
            case TYPE_DEFAULT:
                mIdCardPhotoView.setImageResource(R.mipmap.bg_idcard);
                idCardFrontServerPhoto = "";
                idCardFrontLocalPhoto="";
                mCardDelteView.setVisibility(View.GONE);
                mCardProgressBar.setVisibility(View.GONE);
                mReuploadLayout.setVisibility(View.GONE);
                break;
            default:break;
        }
    }


    //------------------------------------动态权限申请-----------------------------------//

    //------------------------------------实现相应的基类方法------------------------------//
    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_verify_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.user_verify_str);//设置标题头
        mCallCustomer.setEnabled(true);
        mCallCustomer.setText(R.string.contact_customer_str);
        setTitleDividerVisible(false);
        initDialog();//初始化dialog
        // The card frame keeps a 343:198 ratio over the screen width minus 32dp; for example a
        // 1080px screen at density 3 gives (1080-96)*198/343 = 568px, multiplied before the
        // integer division. The cast needs the frame's parent to be a LinearLayout.
        LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) mIdcardLayout.getLayoutParams();
        fl.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(32.0F))*198/343;
        mIdcardLayout.setLayoutParams(fl);
    }

    private void setUserNameFilter(){
        // Returns early once the activity is destroyed, so a callback arriving late does not touch
        // its views or resources.
        if(isDestroyed()){
            return;
        }
        int size = getResources().getInteger(R.integer.input_max_name_length);
        ChinaFilter chinaFilter = new ChinaFilter();
        chinaFilter.setOnlyChina(true);
        // setFilters replaces any earlier filters: only Chinese characters are accepted, up to the
        // length held in the resource.
        mUserNameView.setFilters(new InputFilter[]{chinaFilter,new InputFilter.LengthFilter(size)});
    }

    private void initDialog(){
        mChoosePhotoDialog = new ChoosePhotoExampleDialog(this);//初始化拍照
        // The head-photo dialog hides its gallery option, so the head photo can only come from the
        // camera.
        mChoosePhotoDialog.setExamplePhoto(R.mipmap.logo_verify_headexample).setExampleTip(R.string.choose_photo_tip_str).setGalleryVisible(false);
        //选择身份证照片
        mChooseIdCardDialog = new ChoosePhotoDialog(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Restricts the ID-number field to digits and X/x; reporting TYPE_CLASS_PHONE brings up a
        // numeric keypad.
        mIdCardView.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{
                        '0','1','2','3','4','5','6','7','8','9','X','x'
                };
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        //点击头像
        setOnClick(R.id.ll_user_photo, v -> { mChoosePhotoDialog.show(); });
        // Tapping the photo previews the current head image, server URL first, or opens the
        // chooser when there is none; ll_user_photo always opens the chooser.
        setOnClick(R.id.iv_photo, v -> {
            String path = getShowUserPhoto();
            if (!TextUtils.isEmpty(path)) {
                ArrayList<String> previewList = new ArrayList<>();
                previewList.add(path);
                PhotoPreviewActivity.startMe(this, previewList, 0);
            } else {
                mChoosePhotoDialog.show();
            }
        });
        // The dialog is dismissed before the camera or permission request starts.
        mChoosePhotoDialog.setCameraListener(v->{
            mChoosePhotoDialog.dismiss();
            openHeadCamera();
        });

        mChooseIdCardDialog.setCameraListener(v->{
            mChooseIdCardDialog.dismiss();
            openIdCardCamera();
        });
        //点击身份证
        setOnClick(R.id.iv_idcard,view -> {//观看身份证大图
            // Same preview-or-choose rule for the ID card.
            String path = getShowIdcardPhoto();
            if (!TextUtils.isEmpty(path)) {
                ArrayList<String> previewList = new ArrayList<>();
                previewList.add(path);
                PhotoPreviewActivity.startMe(this, previewList, 0);
            } else {
                mChooseIdCardDialog.show();
            }
        });
        // The gallery is opened through the presenter with OPEN_GALLERY_IDCARD, and its pick
        // arrives in onActivityResult.
        mChooseIdCardDialog.setGalleryListener(v->{//点击选择身份证
            mChooseIdCardDialog.dismiss();
            ((UserVerifyPresenter)mPresenter).openGalleryFlag(OPEN_GALLERY_IDCARD);
        });

        //点击身份证删除事件
        setOnClick(mCardDelteView, v -> {
            // Deleting resets the card to default and re-checks submit, which disables it because
            // the server URL is now empty.
            handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_DEFAULT.status);
            changeSubmitStatus();
        });

        //点击重新上传
        setOnClick(mReuploadLayout, v -> {
            // With no local path there is nothing to resend, so the card is reset; otherwise it
            // returns to the uploading state and is sent again.
            if(TextUtils.isEmpty(idCardFrontLocalPhoto)){
                handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_DEFAULT.status);
            }else {
                handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_LOCAL.status);
                mPresenter.uploadPhotoServer(IDCARD_PHOTO_FLAG, idCardFrontLocalPhoto);//重新上传
            }
        });
        //监听输入框
        EditWatcher editWatcher = new EditWatcher(mBtnOperate,mPhoneView,mIdCardView,mUserNameView);
        // The watcher reports whether the three fields pass its checks; each report updates
        // editCheckOk and re-evaluates submit.
        editWatcher.setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean ok) {
                editCheckOk = ok;
                changeSubmitStatus();
            }
        });
        setOnClick(R.id.tv_modify_phone,v->{//点击修改号码
            BindPhoneActivity.startMe(UserVerifyActivity.this);
        });

        setOnClick(mBtnOperate,v->{
            // Submit runs the local checks first and only then calls the server.
            checkUserVerifyServer();
        });

        setOnClick(mCallCustomer,v->{
            FlowerUtil.goToCallCustomer(this);
        });

    }

    /**获得页面显示的用户头像*/
    private String getShowUserPhoto(){
        // The server URL wins over the local path; "" means no head photo.
        if(!TextUtils.isEmpty(userServerPhoto)) return userServerPhoto;
        if(!TextUtils.isEmpty(userLocalPhoto)) return userLocalPhoto;
        return "";
    }
    /**获得页面显示的证件照片*/
    public String getShowIdcardPhoto(){
        if(!TextUtils.isEmpty(idCardFrontServerPhoto)) return idCardFrontServerPhoto;
        if(!TextUtils.isEmpty(idCardFrontLocalPhoto)) return idCardFrontLocalPhoto;
        return "";
    }

    //校验用户信息是否正确
    private void checkUserVerifyServer(){
        //判断身份证号码是否合法
        String idCardNo = mIdCardView.getText().toString().trim();
        // The ID number is checked before the name; the first failure shows a toast and returns
        // without sending anything.
        if (!RegUtil.checkRightIDCard(idCardNo)) {
            ToastUtil.showSafe(R.string.idcard_error_tip_str);
            return ;
        }
        String userName = mUserNameView.getText().toString().trim();
        if(!RegUtil.checkAllChina(userName)){
            ToastUtil.showSafe(R.string.user_name_reg_error_tip);
            return;
        }
        //调用接口校验
        String telephone = mPhoneView.getText().toString().trim();
        // Each value is prefixed with "" so it is passed as a String; a null would become the text
        // "null". Only server URLs are sent, never local paths.
        ApiParams params = new ApiParams();
        params.with("telephone",""+telephone);
        params.with("cardName",""+userName);
        params.with("idCardNo",""+idCardNo);
        params.with("avatarsImage",""+userServerPhoto);
        params.with("idCardFrontImage",""+idCardFrontServerPhoto);
        mPresenter.submitUserAuthServer(params);
    }

    /**打开证件相机*/
    @AfterPermissionGranted(TAKE_CAMERA_IDCARD)
    private void openIdCardCamera(){
        // Without the camera permission it requests it under TAKE_CAMERA_IDCARD and returns; when
        // granted, EasyPermissions calls this method again, which then opens the ID-card camera
        // for TAKE_IDCARD.
        if (!EasyPermissions.hasPermissions(this ,CAMERA_PERMISSION)) {
            PermissionUtil.requestPermissions(this,R.string.permission_request_camera,
                    TAKE_CAMERA_IDCARD,CAMERA_PERMISSION);
            return;
        } else {
            TakeIdCardActivity.startMeResult(this,TAKE_IDCARD);
        }
    }
    //头像相机
    @AfterPermissionGranted(TAKE_CAMERA_HEAD)
    private void openHeadCamera() {
        // Same flow for the head camera, which then opens for OPEN_CAMERA_HEAD.
        if (!EasyPermissions.hasPermissions(this ,CAMERA_PERMISSION)) {
            PermissionUtil.requestPermissions(this,R.string.permission_request_camera,
                    TAKE_CAMERA_HEAD,CAMERA_PERMISSION);
            return;
        } else {
            TakeHeadActivity.startMeResult(this,OPEN_CAMERA_HEAD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera or gallery leaves every photo state as it
        // was.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case TAKE_IDCARD://压缩本地身份证照片
                        // The camera screens return the file path under "result_data"; an empty
                        // path is ignored, otherwise it goes to the presenter for compression with
                        // the card flag.
                        String stringExtra = data.getStringExtra("result_data");
                        if (!TextUtils.isEmpty(stringExtra)) {
                            mPresenter.compressPhoto(IDCARD_PHOTO_FLAG, stringExtra);//压缩
                        }
                        break;
                    case OPEN_CAMERA_HEAD:
                        String stringExtra2 = data.getStringExtra("result_data");
                        if (!TextUtils.isEmpty(stringExtra2)) {
                            mPresenter.compressPhoto(HEAD_PHOTO_FLAG,stringExtra2);
                        }
                        break;
                    case OPEN_GALLERY_IDCARD://相册选择身份证
                        // Only the first image in "image_list" is used; a null or empty list is
                        // ignored.
                        List<String> images =data.getStringArrayListExtra("image_list");
                        if (null!=images && images.size()>0) {
                            mPresenter.compressPhoto(IDCARD_PHOTO_FLAG, images.get(0));
                        }
                        break;
                }
                break;
            default:break;
        }
    }

    //根据输入和照片上传状态设置提交按钮是否可用
    private void changeSubmitStatus() {
        // Submit is enabled only when the fields pass, both server URLs exist and the phone length
        // equals the maximum; for example, with a maximum of 11, a 10-digit phone keeps it
        // disabled.
        if(editCheckOk && !TextUtils.isEmpty(userServerPhoto) && !TextUtils.isEmpty(idCardFrontServerPhoto)){
            if(mPhoneView.getText().toString().trim().length() == getResources().getInteger(R.integer.input_max_phone_length)){
                mBtnOperate.setEnabled(true);
            }else{
                mBtnOperate.setEnabled(false);
            }
        }else{
            mBtnOperate.setEnabled(false);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cached user is kept for the userId comparison in fetchAuthOk; registration is
        // guarded so a second call does not register twice.
        mUserInfo = FlowerApplication.getInstance().getUserInfo();
        mPresenter.fetchUserAuthInfoServer();//获得验证信息
        //注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示用户信息
     * */
    private void initUserInfo(){
        // Without earlier verification data only the phone is filled in; the name filter and phone
        // check then run.
        mPhoneView.setText(mUserInfo.getPhone());
        setUserNameFilter();
        checkPhoneStatus();
        changeSubmitStatus();
    }


    private void checkPhoneStatus(){
        String phone = mPhoneView.getText().toString().trim();
        // The phone becomes editable, digits filtered to 11, only when empty or shorter than the
        // maximum; otherwise its state is left unchanged.
        if(TextUtils.isEmpty(phone) || phone.length() < getResources().getInteger(R.integer.input_max_phone_length)) {
            mPhoneView.setEnabled(true);
            mPhoneView.setFilters(new InputFilter[]{new PhoneFilter(),new InputFilter.LengthFilter(11)});
        }
    }

    /**显示用户信息*/
    private void initUserAuthInfo(UserAuthInfoBean userAuthInfo){
        // The earlier avatar is stored directly as the server URL, so submit can be enabled
        // without uploading again.
        String userUrl = userServerPhoto = userAuthInfo.getAvatarsImage();
        GlideUtil.LoadHeadOrigPic(this,mUserPhotoView,userUrl,2,R.mipmap.icon_vertical_uphead);

        mPhoneView.setText(mUserInfo.getPhone());

        mUserNameView.setText(userAuthInfo.getCardName());
        setUserNameFilter();

        mIdCardView.setText(userAuthInfo.getIdCardNo());
        // Likewise for the card image, which is marked successful only when a URL was returned.
        String idcardUrl = idCardFrontServerPhoto =userAuthInfo.getIdCardFrontImage();
        GlideUtil.LoadRoundOrigPic(this,mIdCardPhotoView,idcardUrl,2);
        if(!TextUtils.isEmpty(idCardFrontServerPhoto)){
            handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_SUCCESS.status);
        }
        checkPhoneStatus();
        changeSubmitStatus();
    }

    @Override
    public void verifyOk(UserAuthStatusBean bean) {
        // The new status is cached in the application and announced on the event bus before the
        // status page opens.
        FlowerApplication.getInstance().setUserAuthStatus(bean);
        FarmNotifyBean notifyBean = new FarmNotifyBean("user_auth_status_change","");
        EventBus.getDefault().post(notifyBean);
        // The status page is opened with the returned status. This screen closes only if the
        // returned status is success; otherwise it stays open for another attempt.
        UserAuthStatusActivity.startMe(this, bean.getAuthStatus(),null);
        //验证成功,关闭页面
        if(bean.getAuthStatus() ==
                UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) finish();
    }

    @Override
    public void verifyError(CommonErrorBean bean) {
        // Failure opens the status page with AUTH_FAIL and the error, then clears name, ID number,
        // head photo and card; the phone is kept.
        UserAuthStatusActivity.startMe(this,UserEnumType.AUTH_STATUS.AUTH_FAIL.authStatus,bean);
        //清空界面数据进行重新输入
        mUserNameView.setText("");
        mIdCardView.setText("");
        GlideUtil.LoadPic(this,mUserPhotoView,R.mipmap.icon_vertical_uphead);
        userServerPhoto = "";
        userLocalPhoto = "";
        handleIdcardPhotoStatus(CommonEnum.UPLOAD_PHOTO_STATUS.TYPE_DEFAULT.status);
    }

    @Override
    public void fetchAuthOk(UserAuthInfoBean userAuthInfoBean) {
        // Earlier data is used only when present, its userId is positive and matches the cached
        // user; otherwise the form falls back to phone only.
        if(null != userAuthInfoBean && userAuthInfoBean.getUserId()>0 && userAuthInfoBean.getUserId() == mUserInfo.getUserId()) {
            initUserAuthInfo(userAuthInfoBean);
        }else{
            initUserInfo();
        }
    }

    @Override
    public void fetchAuthFail() {
        // A failed fetch also falls back to phone only.
        initUserInfo();
    }

    @Override
    public void shuntAuthInfoFail() {
        // The shunt failure is shown by ShuntUtil, tagged with the verification page type.
        ShuntUtil.showShuntAuthFail(this, ShuntEnumType.SHUNT_PAGE.PAGE_VERIFY.type);
    }

    public static void startMe(Context context){
        // startMe always shows the reminder dialog first; startMeActivity opens the screen
        // directly.
        showVerifyDialog(context);//先显示提醒页面,再进入页面
    }

    public static void startMeActivity(Context context){
        Intent intent = new Intent(context,UserVerifyActivity.class);
        context.startActivity(intent);
    }

    public static void showVerifyDialog(Context context){
        UserVerifyDialog verifyDialog = new UserVerifyDialog(context);
        // Confirming dismisses the dialog and then opens the screen with the dialog's context.
        verifyDialog.setVertifyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.dismiss();
                startMeActivity(context);
            }
        });
        verifyDialog.show();
    }

    //------------------------------------实现相应的基类方法------------------------------//

    //------------------------------------注册/反注册事件总线------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean farmNotifyBean) {
        // Only the modify-user event is handled: the cached user is reloaded and its phone shown;
        // other types are ignored.
        switch (farmNotifyBean.getNotifyType()) {
            case "notify_userevent_modify_user_ok"://用户信息修改完成,刷新手机号
                //刷新用户信息
                mUserInfo =  FlowerApplication.getInstance().getUserInfo();
                mPhoneView.setText(mUserInfo.getPhone());
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //------------------------------------注册/反注册事件总线------------------------------//

}
