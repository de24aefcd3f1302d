/*
 * Screen for writing a new mutual-help post or editing an existing one: the user picks an address
 * and a theme, types the text, attaches up to three photos, then submits. When it is started with
 * an InteractionInfoBean extra it runs in edit mode, where the stored post is fetched and its
 * fields are filled in; otherwise the current location is looked up to fill in the address. Photos
 * from the camera or gallery result go to the presenter for compression, come back through
 * LoadLocalPhoto, and the upload callbacks then update each PublishPhotoBean and its grid cell.
 * While fewer than three photos are present, the photo grid keeps an empty slot at its end.
 * Changes to the address, theme, text or upload state re-check whether the publish button is
 * enabled.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.bean.PublishPhotoBean;
import com.dortelix.chaseflower.enums.CommonEnum;
import com.dortelix.chaseflower.enums.MutualInfoEnumType;
import com.dortelix.chaseflower.ui.common.activity.FlowerMvpPhotoActivity;
import com.dortelix.chaseflower.ui.common.activity.address.AddressChooseActivity;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.PublishInfoPhotoAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ImgsBean;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.ui.mutualhelp.presenter.PublishInfoPresenter;
import com.dortelix.chaseflower.ui.mutualhelp.view.PublishInfoView;
import com.dortelix.chaseflower.util.PhotoUtil;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.dortelix.chaseflower.util.location.UpdateLocationUtil;
import com.dortelix.chaseflower.view.ChoosePhotoDialog;
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration;
import com.dortelix.ui.util.EditWatcher;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.util.LocationUtil;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.util.UIUtil;
import com.global.farm.scaffold.view.FarmProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Title:PublishInfoActivity
 * Description:互助信息发布
 */
public class PublishInfoActivity extends FlowerMvpPhotoActivity<PublishInfoPresenter> implements PublishInfoView {


    MediumTextView mTitleview;
    RecyclerView mRecyclerView;
    TextView mTvAddress;
    TextView mTvAddressTemp;
    TextView mTvTheme;
    TextView mTvThemeTemp;
    EditText mContentView;
    TextView mInputNumberView;
    TextView mBtnOperate;

    private PublishInfoPhotoAdapter mAdapter;
    /**
     * Null until an address is known from the location fix, the loaded post or the address picker;
     * parentId holds the province id, id the city id and countyId the county id, and all three are
     * sent on publish.
     */
    private City chooseCity;//地址
    /**
     * Null until a theme is chosen or loaded; its key is sent as the post type and its value is
     * the label shown.
     */
    private ConfigBean mSelectTheme;//主题
    /**
     * Non-null only in edit mode; it decides the title, the detail fetch instead of a location
     * lookup, the update endpoint and which success event is posted.
     */
    private InteractionInfoBean interactionInfoBean;//编辑时_详情
    private ChoosePhotoDialog mChoosePhotoDialog;
    private LocationUtil mLocationUtil;
    private FarmLatLng mFarmLatLng;
    private FarmProgressDialog progressDialog;
    /**
     * Request codes for the theme and address pickers, matched in onActivityResult.
     */
    private static final int THEME_CODE = 0x1001;//选择主题
    private static final int ADDRESS_CODE = 0x1009;//选择地址

    /**
     * Request codes given to the presenter for gallery picks and camera shots; onActivityResult
     * matches on them to know where the photo paths come from.
     */
    private final int PHOTO_PUBLISH = 2309;
    private final int CAMERA_PUBLISH = 2053;
    /**
     * Photo entries for the grid, handed to the adapter as its data. An entry with neither a
     * server URL nor a local path is the empty slot at the end of the grid.
     */
    private List<PublishPhotoBean> photoSource = new ArrayList<>();

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        // The extra is read under the same "data" key that the second startMe writes.
        interactionInfoBean = (InteractionInfoBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new PublishInfoPresenter(this);
        // Tags later photo uploads from the presenter with the help-info photo type.
        mPresenter.setUploadPhotoType(CommonEnum.PHOTO_TYPE.TYPE_HELP.type);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_publish_info_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Focuses the text field and opens the keyboard after a short delay, so the user can start
        // typing at once.
        showKeyBoard(mContentView);
        setTitleLayoutVisible(false);
        progressDialog = new FarmProgressDialog(this);
        if (interactionInfoBean != null) {
            mTitleview.setText(R.string.publish_edit_info_str);
        } else {
            mTitleview.setText(R.string.publish_info_str);
        }
        setBackImageSource(R.mipmap.icon_back);
        mBtnOperate.setText(R.string.publish);
        // Builds the photo grid; later photo callbacks depend on mAdapter existing.
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new PublishInfoPhotoAdapter();
        mAdapter.setNewData(photoSource);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler, so the buttons below always act on a real entry.
                PublishPhotoBean photoBean = mAdapter.getItem(position);
                if (photoBean == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.btn_clear:
                        // After a photo is removed, initPhotoNum adds an empty slot again if none
                        // is left; e.g. removing one of three photos leaves two and a new slot.
                        mAdapter.remove(position);
                        initPhotoNum();
                        checkOperateBtn();
                        break;
                    case R.id.photo_view:
                        //预览图片
                        PhotoUtil.showPhotoView(PublishInfoActivity.this, photoSource, photoBean);
                        break;
                    case R.id.btn_add:
                        showChoosePhotoDialog(PHOTO_PUBLISH, CAMERA_PUBLISH);
                        break;
                    case R.id.btn_reupload:
                        //重传服务器
                        mPresenter.uploadPhotoServer(photoBean, photoBean.getLocalPhotoUrl());
                        break;

                }
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int verticalSpace = UIUtil.dp2px(8);
        int horizontalSpace = UIUtil.dp2px(12);
        // Three columns with 12dp between columns and 8dp between rows, matching the three-photo
        // limit.
        mRecyclerView.addItemDecoration(new SimpleGridItemDecoration(horizontalSpace,verticalSpace, 3));
        // The grid starts with one empty slot so there is an add cell before any photo exists.
        mAdapter.addEmptyData(1);
    }

    /**
     * The dialog is created once and reused; its listeners are set again on each call so they
     * capture the request codes passed in.
     */
    private void showChoosePhotoDialog(int code, int camera) {
        final int galleryCode = code;
        final int cameraCode = camera;
        if (mChoosePhotoDialog == null) {
            mChoosePhotoDialog = new ChoosePhotoDialog(this);
        }
        mChoosePhotoDialog.setGalleryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChoosePhotoDialog.dismiss();
                if (galleryCode == PHOTO_PUBLISH) {
                    //获取图片的剩下张数（最大张数3 — photoSource.size）
                    int surplusNum = 3 - photoSource.size();
                    if (checkLastEmpty()) {
                        surplusNum++;
                    }
                    // Clamped so the gallery is never asked for a negative count.
                    if (surplusNum < 0) {
                        surplusNum = 0;
                    }
                    mPresenter.openGalleryFlag(code, surplusNum);
                } else {
                    mPresenter.openGalleryFlag(code);
                }
            }
        });
        mChoosePhotoDialog.setCameraListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChoosePhotoDialog.dismiss();
                mPresenter.takePhotoFlag(cameraCode);
            }
        });

        mChoosePhotoDialog.show();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A new post fills its address from the device location; in edit mode the stored address
        // is loaded and no location lookup runs.
        if (interactionInfoBean == null) {
            requestStartLocation();
        } else {
            fetchDetail();
        }
    }

    private void fetchDetail() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("helpInfoId", interactionInfoBean.getId());
        // Fetches the post's detail with the not-read status flag.
        apiParams.put("readStatus", MutualInfoEnumType.READ_STATUS.NO.type);
        ApiEngine.getInstance()
                .get(MultualHelpApi.class)
                .fetchMutualInfoDetail("https://gateway.appservice.example/fc-bee/mobile/help-info/detail", apiParams)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<InteractionInfoBean>(this, true, false) {
                    @Override
                    public void onNext(InteractionInfoBean bean) {
                        handerView(bean);
                    }
                });
    }

    private void handerView(InteractionInfoBean bean) {
        // The address is only filled from the loaded post when none is set, so a choice made
        // before the detail arrived is kept.
        if (chooseCity == null) {
            chooseCity = new City();
            chooseCity.setParentId(bean.getProvince());
            chooseCity.setId(bean.getCity());
            chooseCity.setCountyId(bean.getCounty());
            chooseCity.setLat(bean.getLat());
            chooseCity.setLng(bean.getLng());
            chooseCity.setDetailAddress(bean.getAddress());
            chooseCity.setProvinceName(bean.getProvinceName());
            chooseCity.setName(bean.getCityName());
            chooseCity.setCountyName(bean.getCountyName());

            // The loaded address shows as province name + city name + detail address, while picker
            // and location results show only the detail address.
            String address = chooseCity.getProvinceName() + chooseCity.getName();
            mTvAddress.setText(address + chooseCity.getDetailAddress());
            mTvAddressTemp.setVisibility(View.GONE);
            checkOperateBtn();
        }

        // The same rule applies to the theme: one the user already picked is kept.
        if (mSelectTheme == null) {
            mSelectTheme = new ConfigBean();
            mSelectTheme.setKey(bean.getType());
            mSelectTheme.setValue(bean.getTypeName());
            mTvTheme.setText(mSelectTheme.getValue());
            mTvThemeTemp.setVisibility(View.GONE);
            checkOperateBtn();
        }
        mContentView.setText(bean.getContent());
        // Puts the cursor at the length of the trimmed content.
        mContentView.setSelection(bean.getContent().trim().length());
        // Loaded images become entries with only a server URL, so they count as uploaded and
        // checkLastEmpty does not take them for the empty slot.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            List<ImgsBean> imgsBeans = bean.getImgs();
            photoSource.clear();
            for (int i = 0; i < imgsBeans.size(); i++) {
                ImgsBean imgsBean = imgsBeans.get(i);
                PublishPhotoBean photoBean = new PublishPhotoBean();
                photoBean.setServerPhotoUrl(imgsBean.getUrl());
                photoSource.add(photoBean);
            }
            mAdapter.setNewData(photoSource);
            checkOperateBtn();
            // Adds the empty slot after the loaded photos when there are fewer than three.
            initPhotoNum();
        }
    }


    /**
     * Opens the screen for a new post, sliding it in from the bottom.
     */
    public static void startMe(Activity activity) {
        Intent intent = new Intent(activity, PublishInfoActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_anim_no);
    }

    /**
     * Opens the screen in edit mode for the given post.
     */
    public static void startMe(Activity activity, InteractionInfoBean data) {
        Intent intent = new Intent(activity, PublishInfoActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_anim_no);
    }

    @Override
    public void finish() {
        super.finish();
        // Paired with the bottom-enter animation in startMe, so the screen slides back down when
        // it closes.
        overridePendingTransition(0, R.anim.activity_bottom_close);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.tv_custem_cancle, view -> {
            MobclickAgent.onEvent(PublishInfoActivity.this, "Click_cancel_button");
            finish();
        });
        setOnClick(R.id.ll_select_address, view -> {
            // Passes the current city so the picker can start from it.
            AddressChooseActivity.startMeForResult(PublishInfoActivity.this,
                    ADDRESS_CODE, chooseCity,
                    getResources().getString(R.string.select_location), false, false);
        });
        setOnClick(R.id.ll_select_theme, view -> {
            // Passes the current theme so the picker can show the current choice.
            SelectThemeActivity.startMeForresule(PublishInfoActivity.this, mSelectTheme, THEME_CODE);
        });
        new EditWatcher(null, new TextView[]{mContentView})
                .setCheckOkListener(new EditWatcher.onCheckOkListener() {
                    @Override
                    public void checkEnableOk(boolean isEnableOk) {
                        String content = mContentView.getText().toString();
                        mInputNumberView.setText("" + content.length());
                        checkOperateBtn();
                    }
                });
        setOnClick(mBtnOperate, view -> {
            // Disabled before the request so repeated taps cannot send the post twice; failure()
            // enables it again.
            mBtnOperate.setEnabled(false);
            MobclickAgent.onEvent(PublishInfoActivity.this, "Click_release_button");
            publishToServer();
        });

    }

    private void publishToServer() {
        ApiParams apiParams = new ApiParams();
        // In edit mode the presenter is sent to the update endpoint and the post id is added;
        // otherwise the presenter's own endpoint is used.
        if (interactionInfoBean != null) {
            mPresenter.setAddAndEditServer("https://gateway.appservice.example/fc-bee/mobile/help-info/update");
            apiParams.put("helpInfoId", interactionInfoBean.getId());
        }
        //拼接地址
        StringBuilder stringBuilder = new StringBuilder();
        if (chooseCity.getParentId() > 0) {
            stringBuilder.append(DBManager.getInstance(PublishInfoActivity.this)
                    .getCityNameById("" + chooseCity.getParentId()));
        }
        if (chooseCity.getId() > 0) {
            stringBuilder.append(DBManager.getInstance(PublishInfoActivity.this)
                    .getCityNameById("" + chooseCity.getId()));
        }
        if (chooseCity.getCountyId() > 0) {
            stringBuilder.append(DBManager.getInstance(PublishInfoActivity.this)
                    .getCityNameById("" + chooseCity.getCountyId()));
        }
        // Every field comes from chooseCity, mSelectTheme and the text box, so publishing relies
        // on checkOperateBtn having enabled the button only once both are set.
        apiParams.widthCheckNull("type", mSelectTheme.getKey());
        apiParams.widthCheckNull("content", mContentView.getText().toString().trim());
        apiParams.widthCheckNull("province", "" + chooseCity.getParentId());
        apiParams.widthCheckNull("city", "" + chooseCity.getId());
        apiParams.widthCheckNull("county", "" + chooseCity.getCountyId());
        apiParams.widthCheckNull("address", chooseCity.getDetailAddress());
        // Coordinates and region ids are sent as strings built by concatenation, e.g. a county id
        // of 0 is sent as "0".
        apiParams.widthCheckNull("lng", "" + chooseCity.getLng());
        apiParams.widthCheckNull("lat", "" + chooseCity.getLat());
        // The images field is a JSON array built from the adapter's current entries.
        apiParams.widthCheckNull("images", getPhotoList(mAdapter.getData()));
        mPresenter.addMutualInfo(apiParams, interactionInfoBean != null);
    }

    /**
     * 获取图片链接字符串
     *
     * @param dataBeans
     * @return
     */
    private String getPhotoList(List<PublishPhotoBean> dataBeans) {
        // An adapter list of size one is treated as holding no photos and yields an empty string
        // instead of a JSON array.
        if (dataBeans == null || dataBeans.size() == 1) return "";
        List<ImgsBean> lists = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            PublishPhotoBean photo = dataBeans.get(i);
            // Only entries with a server URL are included, so photos that are still uploading or
            // failed to upload are left out.
            if (!TextUtils.isEmpty(photo.getServerPhotoUrl())) {
                ImgsBean imgs = new ImgsBean();
                imgs.setUrl(photo.getServerPhotoUrl());
                imgs.setName("");
                lists.add(imgs);
            }
        }
        Gson gson = new Gson();
        // Serialises to a JSON array of ImgsBean objects with a url and an empty name.
        return gson.toJson(lists, new TypeToken<List<ImgsBean>>() {
        }.getType());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The button stays disabled while a new photo or choice is processed; the upload
            // callbacks and checkOperateBtn enable it again.
            mBtnOperate.setEnabled(false);
            switch (requestCode) {
                case CAMERA_PUBLISH:
                    PublishPhotoBean publishPhotoBean = new PublishPhotoBean();
                    if (requestCode == CAMERA_PUBLISH) {
                        // The camera path comes from takePhotoUrl, which the takePhoto callback
                        // stored before the camera opened.
                        mPresenter.compressPhoto(publishPhotoBean, takePhotoUrl);
                    } else {
                        mPresenter.compressPhoto(publishPhotoBean, takePhotoUrl);
                    }
                    break;
                case PHOTO_PUBLISH://选择图片
                    // Each selected path gets its own PublishPhotoBean and is compressed
                    // separately; each result arrives through LoadLocalPhoto.
                    List<String> photoPathList = data.getStringArrayListExtra("image_list");
                    if (photoPathList != null && photoPathList.size() > 0) {
                        int len = photoPathList.size();
                        for (int i = 0; i < len; i++) {
                            PublishPhotoBean photoBean = new PublishPhotoBean();
                            mPresenter.compressPhoto(photoBean, photoPathList.get(i));
                        }
                    }
                    break;
                case THEME_CODE:
                    mSelectTheme = (ConfigBean) data.getSerializableExtra("data");
                    mTvTheme.setText(mSelectTheme.getValue());
                    mTvThemeTemp.setVisibility(View.GONE);
                    checkOperateBtn();
                    break;
                case ADDRESS_CODE:
                    chooseCity = (City) data.getSerializableExtra("data");
                    // A picked address shows only its detail text.
                    mTvAddress.setText(chooseCity.getDetailAddress());
                    mTvAddressTemp.setVisibility(View.GONE);
                    checkOperateBtn();
                    break;
            }
        }


    }

    @Override
    public void takePhoto(String takePhotoUrl) {
        // Keeps the path the camera will write to, so the CAMERA_PUBLISH result can find the
        // photo.
        this.takePhotoUrl = takePhotoUrl;
    }

    @Override
    public void uploadPhotoSuccess(Object data, String url) {
        super.uploadPhotoSuccess(data, url);
        PublishPhotoBean photoBean = (PublishPhotoBean) data;
        // The entry is updated only if it is still in the list; a photo removed with the clear
        // button while uploading is ignored.
        if (photoSource.contains(photoBean)) {
            photoBean.setUploadFail(false);
            photoBean.setUploadStatus(true);
            // Clearing the local path and setting the server URL marks the entry as uploaded for
            // getPhotoList and for the empty-slot checks.
            photoBean.setLocalPhotoUrl("");
            photoBean.setServerPhotoUrl(url);
            refreshPhotoItemChange(photoBean);
        }
        checkOperateBtn();
    }

    @Override
    public void uploadFail(Object data, String error) {
        super.uploadFail(data, error);
        PublishPhotoBean photoBean = (PublishPhotoBean) data;
        // The server URL is cleared so the failed entry is left out of the submitted images; its
        // local path stays for the reupload button.
        if (photoBean != null) {
            photoBean.setUploadFail(true);
            photoBean.setServerPhotoUrl("");
            refreshPhotoItemChange(photoBean);
        }
        checkOperateBtn();
    }

    private void refreshPhotoItemChange(PublishPhotoBean photoBean) {
        // The range check skips entries that are no longer in the list.
        int indexOf = photoSource.indexOf(photoBean);
        if (indexOf >= 0 && indexOf < photoSource.size()) {
            // The entry is passed as a payload so only that cell is redrawn.
            mAdapter.notifyItemChanged(indexOf, photoBean);
        }
    }

    @Override
    public void LoadLocalPhoto(Object data, String localPath) {
        PublishPhotoBean photoBean = (PublishPhotoBean) data;
        // Runs after compression: the entry gets its local path and no server URL.
        photoBean.setUploadStatus(true);
        photoBean.setLocalPhotoUrl(localPath);
        photoBean.setServerPhotoUrl("");
        // The empty slot at the end is removed first so the new photo takes its place;
        // initPhotoNum then adds a slot again if fewer than three remain.
        if (checkLastEmpty()) {
            if (photoSource.size() > 0) {
                photoSource.remove(photoSource.size() - 1);
            }
        }
        photoSource.add(photoBean);
        mAdapter.replaceData(photoSource);
        initPhotoNum();
        // The base class gets the entry only after it is in the list, so later upload callbacks
        // find it there.
        super.LoadLocalPhoto(data, localPath);
    }

    /**
     * True only when the adapter's last item has neither a server URL nor a local path, i.e. it is
     * the empty slot; an empty adapter gives false.
     */
    private Boolean checkLastEmpty() {
        boolean isEmpty = false;
        int curSizeNumber = mAdapter.getItemCount();
        PublishPhotoBean photoBean = mAdapter.getItem(curSizeNumber - 1);
        if (photoBean != null) {
            if (TextUtils.isEmpty(photoBean.getServerPhotoUrl()) && TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    @Override
    public void refreshUploadProgress(Object data, int progress) {
        super.refreshUploadProgress(data, progress);
        PublishPhotoBean photoBean = (PublishPhotoBean) data;
        if (photoSource.contains(photoBean)) {
            photoBean.setProgress(progress);
            refreshPhotoItemChange(photoBean);
        }
    }

    private void initPhotoNum() {
        // Counts the grid items, leaving out an empty slot at the end. Example: two photos plus a
        // slot gives 2 and adds nothing; two photos without a slot gives 2 and adds one; three
        // photos add nothing.
        int curSizeNumber = mAdapter.getItemCount();
        boolean isEmptyPhoto = false;
        PublishPhotoBean photoBean = mAdapter.getItem(curSizeNumber - 1);
        if (photoBean != null) {
            if (TextUtils.isEmpty(photoBean.getServerPhotoUrl()) && TextUtils.isEmpty(photoBean.getLocalPhotoUrl())) {
                isEmptyPhoto = true;
                curSizeNumber = curSizeNumber - 1;
            }
        }
        if (curSizeNumber != 3 && !isEmptyPhoto) {
            mAdapter.addEmptyData(1);
        }
    }

    /**
     * 检测发布按钮
     */
    private void checkOperateBtn() {
        // The button needs an address, a theme, non-blank text and whatever
        // PhotoUtil.checkChoosePhotoUpload reports for the photo list.
        boolean chooseAddress = chooseCity != null;
        boolean chooseTheme = mSelectTheme != null;
        String content = mContentView.getText().toString().trim();
        boolean inputContent = !TextUtils.isEmpty(content);
        boolean addPhoto = PhotoUtil.checkChoosePhotoUpload(photoSource);
        boolean enable = chooseAddress && chooseTheme && inputContent && addPhoto;
        mBtnOperate.setEnabled(enable);
    }


    /**
     * 请求动态权限
     */
    @AfterPermissionGranted(1028)
    private void requestStartLocation() {
        String[] locationPerms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // With both location permissions granted it locates at once; otherwise it asks for them
        // under code 1028, and the annotation calls this method again once they are granted.
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            fetchCurrentLocation();
        } else {
            mFarmLatLng = new FarmLatLng();
            PermissionUtil.requestPermissions(this, R.string.permission_request_location,
                    1028, locationPerms);
        }
    }

    /**
     * 定位
     */
    private void fetchCurrentLocation() {
        // The progress dialog stays up until a location fix arrives; the listener below closes it.
        progressDialog.show();
        mLocationUtil = new LocationUtil(this, true);
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Location stops after the first fix. If no city name came back, the progress
                // dialog is dismissed and the address is left for a manual pick.
                mLocationUtil.stopLocation();
                // Every fix is passed on to UpdateLocationUtil, even one without a city name.
                UpdateLocationUtil.uploadLocation(amapLocation);
                if (!TextUtils.isEmpty(amapLocation.getCity())) {
                    if (chooseCity == null) chooseCity = new City();
                    //匹配市
                    chooseCity = DBManager.getInstance(PublishInfoActivity.this).getCityByName(amapLocation.getCity());
                    //获取省的名字
                    chooseCity.setProvinceName(DBManager.getInstance(PublishInfoActivity.this)
                            .getCityNameById("" + chooseCity.getParentId()));
                    //详细地址
                    chooseCity.setDetailAddress(amapLocation.getAddress());

                    //获取县
                    City countyCity = DBManager.getInstance(PublishInfoActivity.this)
                            .getCountyByName(amapLocation.getDistrict(), chooseCity.getId());
                    // The county is set only when it is found under the matched city with a
                    // positive id; otherwise it keeps whatever the matched city record holds.
                    if (countyCity != null && countyCity.getId() > 0) {
                        chooseCity.setCountyName(countyCity.getName());
                        chooseCity.setCountyId(countyCity.getId());
                    }

                    chooseCity.setLng(amapLocation.getLongitude());
                    chooseCity.setLat(amapLocation.getLatitude());
                    mTvAddressTemp.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    mTvAddress.setText(chooseCity.getDetailAddress());
                    checkOperateBtn();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
        mLocationUtil.startLocation();
    }

    @Override
    public void addInfoSuccess() {
        ToastUtil.show(R.string.publish_success_Str);
        // Posts an event so screens listening on EventBus can refresh after a new post.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_publish_success", "");
        EventBus.getDefault().post(farmNotifyBean);
        finish();
    }

    @Override
    public void editInfoSuccess() {
        ToastUtil.show(R.string.edit_success_Str);
        // The edit event carries the post id as a Long so listeners can find the changed post.
        FarmNotifyBean farmNotifyBean = new FarmNotifyBean("info_publish_edit_success", Long.valueOf(interactionInfoBean.getId()));
        EventBus.getDefault().post(farmNotifyBean);
        finish();
    }

    @Override
    public void failure() {
        // Enables the button again after a failed submit so the user can retry.
        mBtnOperate.setEnabled(true);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 1029 opens the camera and 1026 the gallery. The gallery is opened with the remaining
        // count of the limit of 3. Request 1028 is handled by the annotation on
        // requestStartLocation.
        if (requestCode == 1029) {
            mPresenter.openCameraDynamicFlag();
        } else if (requestCode == 1026) {
            // The same remaining-count arithmetic as the gallery dialog, with the empty slot
            // counted as free and the result kept at zero or above.
            int surplusNum = 3 - photoSource.size();
            if (checkLastEmpty()) {
                surplusNum++;
            }
            if (surplusNum < 0) {
                surplusNum = 0;
            }
            mPresenter.openGalleryFlag(PHOTO_PUBLISH, surplusNum);
        }
    }

    private void showKeyBoard(EditText mEditText) {
        mEditText.requestFocus();
        // Showing the keyboard is delayed by 50 ms on a Timer thread so the view is ready; the
        // timer cancels itself after its single run.
        Timer timer = new Timer();
        final TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 2);
                inputManager.toggleSoftInput(2, 1);
                timer.cancel();
            }
        };
        timer.schedule(timertask, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client, which may still be running if no fix has arrived yet.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
            mLocationUtil = null;
        }
    }
}
