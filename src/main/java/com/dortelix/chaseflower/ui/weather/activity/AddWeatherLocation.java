/*
 * Builds the user's list of weather locations from three sources: the device's current location, a
 * set of hot-location labels and a search screen. The chosen locations appear in a draggable
 * two-column grid. Permission and location callbacks each request server data until onGetData sets
 * mHasGetData. onGetData fills the grid and the labels, selects the labels that match, and puts
 * the current location first. Every add or remove goes through addLabel or removeLabel, which keep
 * the grid, the hot labels and the current-location toggle in step. The finish action uploads the
 * grid as JSON, and onUpdateSuccess returns RESULT_OK.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.weather.adapter.LocationLabelTextProvider;
import com.dortelix.chaseflower.ui.weather.adapter.WeatherLocationAdapter;
import com.dortelix.chaseflower.ui.weather.bean.LocationSummaryBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.ui.weather.presenter.AddWeatherLocationPresenter;
import com.dortelix.chaseflower.ui.weather.view.AddWeatherLocationView;
import com.dortelix.chaseflower.util.CustomItemTouchCallback;
import com.dortelix.chaseflower.util.ZeroPropertyPreFilter;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.map.MapUtil;
import com.dortelix.chaseflower.widget.PageStateView;
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration;
import com.dortelix.ui.widget.MediumTextView;
import com.donkingliang.labels.LabelsView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.util.SPUtil;
import com.global.farm.scaffold.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddWeatherLocation extends FlowerMvpActivity<AddWeatherLocationPresenter> implements AddWeatherLocationView {
    /**
     * Request code for the search screen; onActivityResult handles only results that carry it.
     */
    private static final int CODE_SEARCH = 100;
    /**
     * Intent extra read in getFarmIntent; when the extra is absent, the screen runs in first-time
     * mode.
     */
    private static final String IS_FIRST = "isFirst";
    /**
     * Preference key for the guide overlay; showGuider shows the overlay while the key is true or
     * unset.
     */
    private static final String KEY_GUIDER = "guider_weather_location";

    TextView mHintView;
    LinearLayout mSearchRootLayout;
    TextView mTvCurrentLocation;
    ImageView mImgRelocation;
    LabelsView mLabelsHot;
    MediumTextView mTvTitleCenter;
    TextView mTvTitleRight;
    ImageView mIvRightBtn;
    RelativeLayout mLayoutTitle;
    TextView mTvLocationTip;
    TextView mTvStartLocation;
    ImageView mImgBack;
    PageStateView mPageStateView;
    TextView mTvNoLocationTip;
    RecyclerView mRecyclerAdded;

    /**
     * Cap checked by isTooMuchLocation; with Integer.MAX_VALUE the cap is reached only by a grid
     * holding that many items.
     */
    private int maxChooseValue = Integer.MAX_VALUE;
    /**
     * Filter that fastjson applies when it serializes the grid for upload.
     */
    private ZeroPropertyPreFilter mZeroPropertyPreFilter = new ZeroPropertyPreFilter();
    private WeatherLocationAdapter mLocationAdapter = new WeatherLocationAdapter();
    /**
     * First-time mode: back presses are ignored and the back image is hidden.
     */
    private boolean mIsFirst;
    /**
     * Set in onGetData; before that, each location outcome requests data, and after it a new fix
     * only reapplies the default selection.
     */
    private boolean mHasGetData;
    /**
     * Built from the latest fix; it is null before any fix, or when MapUtil matches no city, and
     * then the current-location tap and initDefaultSelect do nothing.
     */
    private WeatherLocationBean mCurrentLocationBean;

    /**
     * Lays the guide over the window's decor view so it covers the whole screen; one tap removes
     * it and stores false, so later visits skip it.
     */
    private void showGuider() {
        if (SPUtil.getBoolean(KEY_GUIDER, true)) {
            final ViewGroup group = (ViewGroup) getWindow().getDecorView();
            final View guiderView = LayoutInflater.from(this).inflate(R.layout.guider_component, null);
            guiderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtil.putBoolean(KEY_GUIDER, false);
                    group.removeView(guiderView);
                }
            });
            group.addView(guiderView);
        }
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_add_weather_location;
    }

    @Override
    public void onBackPressed() {
        // In first-time mode the back press is swallowed, so the screen stays open.
        if (!mIsFirst) {
            super.onBackPressed();
        }
    }


    @Override
    protected void initPresenter() {
        // Adds drag-to-reorder to the added-location grid; a drag starts from the view with id
        // root_layout inside an item.
        mPresenter = new AddWeatherLocationPresenter(this);
        CustomItemTouchCallback callback = new CustomItemTouchCallback(mLocationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //为RecyclerView绑定触摸事件
        itemTouchHelper.attachToRecyclerView(mRecyclerAdded);
        mLocationAdapter.enableDragItem(itemTouchHelper, R.id.root_layout, false);
    }

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        // A missing extra defaults to true, which means first-time mode.
        mIsFirst = getIntent().getBooleanExtra(IS_FIRST, true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The base title bar is hidden because this layout has its own title views.
        getTitleLayout().setVisibility(View.GONE);
        // First-time mode uses INVISIBLE rather than GONE for the back image, so the title keeps
        // its layout space.
        if (mIsFirst) {
            mTvTitleCenter.setText(R.string.title_often_location);
            mImgBack.setVisibility(View.INVISIBLE);
        } else {
            mTvTitleCenter.setText(R.string.title_new_location);
            mImgBack.setVisibility(View.VISIBLE);
        }
        mTvTitleRight.setText(R.string.finish);
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mTvTitleRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty grid is refused with a toast, so every upload carries at least one
                // location.
                if (mLocationAdapter.getItemCount() > 0) {
                    ApiParams params = new ApiParams();
                    List<WeatherLocationBean> list = mLocationAdapter.getData();
                    // The grid is serialized in its current order, drags included, and sent as
                    // nectarSources.
                    String nectar = JSONObject.toJSONString(list, mZeroPropertyPreFilter);
                    params.put("nectarSources", nectar);
                    mPresenter.updateLocation(params);
                } else {
                    ToastUtil.show(R.string.need_one_city);
                }
            }
        });

        setOnClick(mTvCurrentLocation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Does nothing until a fix has produced a bean; the text view's selected state
                // serves as the on/off toggle.
                if (mCurrentLocationBean != null) {
                    if (mTvCurrentLocation.isSelected()) {
                        // Turning the toggle off removes the bean from the grid and clears its hot
                        // label.
                        removeLabel(mCurrentLocationBean);
                        clearLabelSelect(mLabelsHot, mCurrentLocationBean);
                        mTvCurrentLocation.setSelected(false);
                    } else {
                        // Turning it on checks the cap first, then inserts the bean at grid
                        // position 0 and selects the matching hot label.
                        if (isTooMuchLocation(true)) {
                            return;
                        }
                        addLabel(mCurrentLocationBean, 0);
                        setLabelSelect(mLabelsHot, mCurrentLocationBean);
                        mTvCurrentLocation.setSelected(true);
                    }
                }
            }
        });

        setOnClick(mImgBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        setOnClick(mImgRelocation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Relocating runs the permission request again, which ends in getLocation,
                // locationFail or onPermissionsDenied.
                requestLocationPermission();
            }
        });

        setOnClick(mTvStartLocation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                requestLocationPermission();
            }
        });

        setOnClick(mSearchRootLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The picked location comes back through onActivityResult under CODE_SEARCH.
                SearchWeatherLocationActivity.startMeForResult(AddWeatherLocation.this, CODE_SEARCH);
            }
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initAddedRecycler();
        mLabelsHot.setOnLabelSelectChangeListener(mHotLabelChangeListener);
        // State 1 stays on screen until the first location outcome calls showLocationView, which
        // switches to state 0.
        mPageStateView.showViewByState(1);
        // Starts the flow: the location outcome later triggers the data request.
        requestLocationPermission();
    }

    private void initAddedRecycler() {
        // Two columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerAdded.setLayoutManager(layoutManager);
        SimpleGridItemDecoration itemDecoration = new SimpleGridItemDecoration(0, 0, 2);
        mRecyclerAdded.addItemDecoration(itemDecoration);
        mLocationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button removes an item; removeLabel also clears the matching hot
                // label and the current-location toggle.
                if (view.getId() == R.id.img_delete) {
                    WeatherLocationBean data = (WeatherLocationBean) mLocationAdapter.getItem(position);
                    removeLabel(data);
                }
            }
        });
        mRecyclerAdded.setAdapter(mLocationAdapter);
    }


    /**
     * 设置当前定位条目
     */
    private void setCurrentLocationSelected(WeatherLocationBean bean, boolean isSelected) {
        // Matches by display name: the toggle changes only when the bean's getName equals the text
        // shown for the current location.
        if (TextUtils.equals(bean.getName(), mTvCurrentLocation.getText())) {
            mTvCurrentLocation.setSelected(isSelected);
        }
    }

    /**
     * 显示定位信息
     */
    private void showLocationView(boolean isShow) {
        // Always switches to state 0; isShow chooses between the current-location row and the tip
        // with its start button.
        mPageStateView.showViewByState(0);
        if (isShow) {
            mTvCurrentLocation.setVisibility(View.VISIBLE);
            mImgRelocation.setVisibility(View.VISIBLE);
            mTvLocationTip.setVisibility(View.INVISIBLE);
            mTvStartLocation.setVisibility(View.GONE);
        } else {
            mTvLocationTip.setVisibility(View.VISIBLE);
            mTvStartLocation.setVisibility(View.VISIBLE);
            mTvCurrentLocation.setVisibility(View.GONE);
            mImgRelocation.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_SEARCH) {
            WeatherLocationBean bean = (WeatherLocationBean) data.getSerializableExtra("data");
            // contains uses equals: a bean already in the grid only gets its hot label selected. A
            // new bean is added if the cap allows, and the toggle is set when the bean equals the
            // current location.
            if (mLocationAdapter.getData().contains(bean)) {
                setLabelSelect(mLabelsHot, bean);
            } else {
                if (!isTooMuchLocation(true)) {
                    addLabel(bean);
                    setLabelSelect(mLabelsHot, bean);
                    if (bean.equals(mCurrentLocationBean)) {
                        mTvCurrentLocation.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denied permission is handled like a failed fix: the tip is shown and data is still
        // requested if it has not been loaded.
        showLocationView(false);
        if (!mHasGetData) {
            ApiParams params = new ApiParams();
            mPresenter.requestData(params);
        }
    }

    @Override
    protected void getLocation(AMapLocation amapLocation) {
        super.getLocation(amapLocation);
        showLocationView(true);
        // Can be null when no city matches, and the adapter then receives null as well.
        mCurrentLocationBean=genWeatherLocationBean(amapLocation);
        mLocationAdapter.setCurrentLocation(mCurrentLocationBean);
        mTvCurrentLocation.setText(getLocationName(amapLocation));
        // The text is hidden when district, city and province are all empty.
        if (TextUtils.isEmpty(mTvCurrentLocation.getText())) {
            mTvCurrentLocation.setVisibility(View.GONE);
        } else {
            mTvCurrentLocation.setVisibility(View.VISIBLE);
        }
        // On the first fix the data request leads to onGetData, which calls initDefaultSelect;
        // later fixes, such as a relocation, call it directly.
        if (!mHasGetData) {
            ApiParams params = new ApiParams();
            mPresenter.requestData(params);
        } else {
            initDefaultSelect();
        }
    }

    @Override
    protected void locationFail() {
        super.locationFail();
        showLocationView(false);
        if (!mHasGetData) {
            ApiParams params = new ApiParams();
            mPresenter.requestData(params);
        }
    }

    /**
     * Returns the most specific non-empty name. For example, an empty district with the city "X"
     * returns "X"; when both are empty it returns the province unchecked.
     */
    public static String getLocationName(AMapLocation amapLocation) {
        if (!TextUtils.isEmpty(amapLocation.getDistrict())) {
            return amapLocation.getDistrict();
        } else if (!TextUtils.isEmpty(amapLocation.getCity())) {
            return amapLocation.getCity();
        } else {
            return amapLocation.getProvince();
        }
    }

    private WeatherLocationBean genWeatherLocationBean(AMapLocation amapLocation) {
        WeatherLocationBean bean = new WeatherLocationBean();
        // If there is no City match, no bean is returned. A level-1 city fills only the province
        // and city fields; any other level also fills the county id and name.
        City city = MapUtil.getCityByLocation(amapLocation);
        if (city == null) {
            return null;
        }
        bean.setLat(city.getLat());
        bean.setLng(city.getLng());
        if(city.getLevel()==1){
            bean.setProvince(city.getParentId());
            bean.setCity(city.getId());
            bean.setCityName(city.getName());
            bean.setProvinceName(city.getProvinceName());
        }else{
            bean.setProvince(city.getParentId());
            bean.setProvinceName(city.getProvinceName());
            bean.setCity(city.getId());
            bean.setCityName(city.getName());
            bean.setCounty(city.getCountyId());
            bean.setCountyName(city.getCountyName());
        }
        return bean;
    }


    /**
     * Handles user taps on hot labels; code that changes the selection itself detaches this
     * listener first, so the taps are not re-applied.
     */
    private LabelsView.OnLabelSelectChangeListener mHotLabelChangeListener = new LabelsView.OnLabelSelectChangeListener() {
        @Override
        public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
            WeatherLocationBean location = (WeatherLocationBean) data;
            if (isSelect) {
                // Over the cap, the selection the user just made is undone.
                if (isTooMuchLocation(true)) {
                    clearLabelSelect(mLabelsHot, location);
                    return;
                }
                addLabel(location);
                setCurrentLocationSelected(location, true);
            } else {
                removeLabel(location);
                setCurrentLocationSelected(location, false);
            }
        }
    };

    /**
     * Order matters: remove from the grid, clear the toggle and the hot label, then refresh the
     * grid and empty-tip visibility.
     */
    private void removeLabel(WeatherLocationBean data) {
        mLocationAdapter.deleteViewByItem(data);
        setCurrentLocationSelected(data, false);
        clearLabelSelect(mLabelsHot, data);
        checkAddedLabel();
    }

    /**
     * Full when count ≥ max, so with a max of 5 and five items a sixth add is refused. The toast
     * is optional so initDefaultSelect can check silently.
     */
    private boolean isTooMuchLocation(boolean showToast) {
        if (mLocationAdapter.getItemCount() >= maxChooseValue) {
            if (showToast) {
                ToastUtil.show(getResources().getString(R.string.too_many_location, maxChooseValue));
            }
            return true;
        }
        return false;
    }


    /**
     * A bean that isNewData reports as present is not added again, but visibility is still
     * refreshed.
     */
    private void addLabel(WeatherLocationBean data) {
        if (isTooMuchLocation(true)) {
            return;
        }
        if (isNewData(data)) {
            mLocationAdapter.addItem(data);
        }
        checkAddedLabel();
    }

    /**
     * Same as addLabel, but inserts at the given index; called with 0 to put the current location
     * first.
     */
    private void addLabel(WeatherLocationBean data, int position) {
        if (isTooMuchLocation(true)) {
            return;
        }
        if (isNewData(data)) {
            mLocationAdapter.addItem(data, position);
        }
        checkAddedLabel();
    }

    private void checkAddedLabel() {
        if (mLocationAdapter.getItemCount() == 0) {
            mRecyclerAdded.setVisibility(View.GONE);
            mTvNoLocationTip.setVisibility(View.VISIBLE);
        } else {
            mRecyclerAdded.setVisibility(View.VISIBLE);
            mTvNoLocationTip.setVisibility(View.GONE);
        }
    }


    /**
     * Compares hashCode rather than equals, so a bean whose hash matches an existing item counts
     * as already added.
     */
    private boolean isNewData(WeatherLocationBean bean) {
        for (WeatherLocationBean location : mLocationAdapter.getData()) {
            if (location.hashCode() == bean.hashCode()) {
                return false;
            }
        }
        return true;
    }


    /**
     * The listener is detached so unselecting does not call removeLabel again. The label is found
     * by hashCode; if none matches, index ends at the label count and nothing is removed. Example:
     * selected {0,2,3} with a match at 2 becomes {0,3}.
     */
    private void clearLabelSelect(LabelsView view, WeatherLocationBean location) {
        view.setOnLabelSelectChangeListener(null);
        int index = 0;
        for (WeatherLocationBean bean : ((List<WeatherLocationBean>) view.getLabels())) {
            if (bean.hashCode() == location.hashCode()) {
                TextView textView = (TextView) view.getChildAt(index);
                textView.setSelected(false);
                break;
            }
            index++;
        }
        List<Integer> integers = view.getSelectLabels();
        Set<Integer> set = new HashSet<Integer>(integers);
        set.remove(index);
        view.clearAllSelect();
        view.setSelects(new ArrayList(set));
        view.setOnLabelSelectChangeListener(mHotLabelChangeListener);
    }


    /**
     * Matches by getName. When no label has that name, the selection is left unchanged. Otherwise
     * the position is appended: labels [A,B,C], selected [0] and location C give [0,2]. The
     * listener is always reattached before returning.
     */
    private void setLabelSelect(LabelsView view, WeatherLocationBean location) {
        view.setOnLabelSelectChangeListener(null);
        List<WeatherLocationBean> list = view.getLabels();
        int position = 0;
        for (WeatherLocationBean bean : list) {
            if (bean.getName().equals(location.getName())) {
                break;
            }
            position++;
        }
        if (position >= list.size()) {
            view.setOnLabelSelectChangeListener(mHotLabelChangeListener);
            return;
        }
        List<Integer> integerList = view.getSelectLabels();
        integerList.add(position);
        view.setSelects(integerList);
        view.setOnLabelSelectChangeListener(mHotLabelChangeListener);
    }

    /**
     * Starts the screen with IS_FIRST set to isFirstCome; after a successful upload the caller
     * receives RESULT_OK with "data" set to true.
     */
    public static void startMeForResult(Activity activity, boolean isFirstCome, int requestCode) {
        Intent intent = new Intent(activity, AddWeatherLocation.class);
        intent.putExtra(IS_FIRST, isFirstCome);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 初始化默认选中
     */
    private void initDefaultSelect() {
        // Puts the current location into the grid and turns the toggle on, unless the cap is full
        // (checked silently). Then it selects the bean's hot label and moves it to the front.
        if (mCurrentLocationBean != null) {
            if (mLocationAdapter.getData().contains(mCurrentLocationBean)) {
                mTvCurrentLocation.setSelected(true);
            } else {
                if (!isTooMuchLocation(false)) {
                    addLabel(mCurrentLocationBean, 0);
                    mTvCurrentLocation.setSelected(true);
                } else {
                    mTvCurrentLocation.setSelected(false);
                }
            }
            setLabelSelect(mLabelsHot, mCurrentLocationBean);
            changeCurrentLocationPosition();
        }
    }

    /**
     * 修改当前定位条目位置
     */
    private void changeCurrentLocationPosition(){
        // The bean is removed directly from the adapter's list by equals. If it was there,
        // addLabel puts it back at 0, and the removal has just lowered the count, so the cap
        // allows it; if it was absent, nothing moves.
        if(mLocationAdapter.getData().remove(mCurrentLocationBean)){
            addLabel(mCurrentLocationBean,0);
        }
    }


    @Override
    public void onGetData(LocationSummaryBean summaryBean) {
        // The guide appears only once data has arrived.
        showGuider();
        mHasGetData = true;
        // The listener is detached while labels are replaced; each setLabelSelect call reattaches
        // it, and the empty branch reattaches it explicitly.
        mLabelsHot.setOnLabelSelectChangeListener(null);
        // The server's added list replaces the grid, and its hot list replaces the labels.
        mLocationAdapter.replaceData(summaryBean.getAddedList());
        mLabelsHot.setLabels(summaryBean.getHotList(), new LocationLabelTextProvider(false));
        List<WeatherLocationBean> addedList = mLocationAdapter.getData();
        if (addedList.size() == 0) {
            mTvNoLocationTip.setVisibility(View.VISIBLE);
            mRecyclerAdded.setVisibility(View.GONE);
            mLabelsHot.setOnLabelSelectChangeListener(mHotLabelChangeListener);
        } else {
            // Each added location whose name matches a hot label gets that label selected.
            for (WeatherLocationBean bean : addedList) {
                setLabelSelect(mLabelsHot, bean);
            }
        }
        // Runs last so the current location is merged into the server data and placed first.
        initDefaultSelect();
    }

    @Override
    public void onUpdateSuccess() {
        Intent intent = new Intent();
        // The true "data" extra tells the caller the list was saved.
        intent.putExtra("data", true);
        setResult(RESULT_OK, intent);
        finish();
    }


}
