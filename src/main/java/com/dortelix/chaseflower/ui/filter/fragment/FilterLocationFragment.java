/*
 * Builds a location filter panel with four lists: a province column headed by a synthetic "nearby"
 * entry (id -100) and a "nationwide" entry (id -10), a city column and a county column each headed
 * by an "all" entry (id -10), and a distance list used together with "nearby". processLogic
 * creates the adapters, loads distance codes asynchronously and provinces from DBManager, and may
 * start a one-shot AMap location fix. Clicks move down the chain province, city, county through
 * shared current-selection fields. handleSelectData packs each finished choice into a new
 * SelectLocationBean and hands it to the LocationOperateListener. handleOrigionSelect puts the
 * lists back to match the last submitted bean.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.ui.common.adapter.FilterProvinceCityAdapter;
import com.dortelix.chaseflower.ui.filter.adapter.FilterDistanceAdapter;
import com.dortelix.chaseflower.ui.filter.bean.SelectLocationBean;
import com.dortelix.chaseflower.util.GpsUtil;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.util.LocationUtil;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 地址选择界面
 */
public class FilterLocationFragment extends MvcFragment {
    RecyclerView mRecyclerProvinceView;
    RecyclerView mRecyclerCityView;
    RecyclerView mRecyclerCountyView;
    RecyclerView mRecyclerDistanceView;
    RelativeLayout mNoLocationView;
    FrameLayout mDistanceLayout;
    /**
     * The three region columns share FilterProvinceCityAdapter; the city and county adapters are
     * recreated each time their list is rebuilt, so any state kept in the old adapter is dropped.
     */
    private FilterProvinceCityAdapter mProvinceAdapter;
    private FilterProvinceCityAdapter mCityAdapter;
    private FilterProvinceCityAdapter mCountyAdapter;
    private FilterDistanceAdapter mDistanceAdapter;
    /**
     * Starts empty and is replaced by the fetchDistanceSource callback; it is only pushed into
     * mDistanceAdapter once a location is known or permission and gpsOn hold in fetchAllProvince.
     */
    private List<CodeBean> mDistanceSource = new ArrayList<>();
    /**
     * Either supplied through setCurrentFarmLatLng or filled from the first AMap fix; it is copied
     * into every SelectLocationBean whatever the choice type.
     */
    private FarmLatLng mCurrentLocation;
    private LocationUtil mLocationUtil;
    private LocationOperateListener mOperateListener;
    /**
     * These hold the very City objects inside the adapter lists, and their select flag drives
     * highlighting, so each switch clears the old object's flag before replacing the reference.
     */
    private City currentSelectProvince;
    private City currentSelectCity;
    private City currentSelectCounty;
    private CodeBean currentDistance;
    /**
     * Last result sent to the listener; it stays null until handleSelectData first runs, and
     * handleOrigionSelect reads it to restore the lists.
     */
    private SelectLocationBean selectLocationBean;
    View mCountyDividerView;
    private String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Picks the branch in handleSelectData: CHOOSE_TYPE_DISTANCE sends only the distance code, and
     * any other value, including the initial 0, sends the province, city and county fields.
     */
    private int mCurrentChooseType;
    private final int CHOOSE_TYPE_PROVINCE = 3;
    private final int CHOOSE_TYPE_DISTANCE = 4;
    /**
     * Request code for the system location settings screen, matched again in onActivityResult.
     */
    private final int OPEN_GPS = 2168;

    /**
     * 定位的开关是否开启
     */
    private boolean gpsOn = false;
    /**
     * Read only by fetchDistanceSource, which runs once in processLogic, so setDistanceType has an
     * effect only if called before that.
     */
    private int distanceType = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // gpsOn is assigned only here: on API 28 and above it mirrors GpsUtil.isOPen at creation
        // time, and below that it is taken as on; it is not refreshed if the user later toggles
        // GPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (GpsUtil.isOPen(mActivity)) {
                gpsOn = true;
            } else {
                gpsOn = false;
            }
        } else {
            gpsOn = true;
        }
    }

    /**
     * A non-null value set before processLogic skips the automatic location request there and lets
     * fetchAllProvince fill the distance list straight away.
     */
    public void setCurrentFarmLatLng(FarmLatLng currentLatLng) {
        mCurrentLocation = currentLatLng;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_filter_location_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
        //底部的点击操作
        setOnClick(R.id.bottom_layout, (v) -> {
            if (mOperateListener != null) {
                mOperateListener.operateBottomLocationClick();
                //恢复之前的选择
                handleOrigionSelect();
            }
        });
        // An empty handler makes the root clickable, so taps on its blank area stop at this view.
        setOnClick(R.id.fragment_root_layout, (v) -> {
        });
        //定位按钮的点击
        setOnClick(R.id.btn_location, (v) -> {
            requestLocationPermission();
        });
    }

    /**
     * 用于处理原有的选择对象--如果在fragment之间切换后
     */
    public void handleOrigionSelect() {
        if (selectLocationBean == null) {
            //清空以前选择的数据
            mCurrentChooseType = CHOOSE_TYPE_DISTANCE;
            if (currentSelectProvince != null) {
                currentSelectProvince.setSelect(false);
                // Index 0 is the synthetic "nearby" entry that fetchAllProvince inserts.
                currentSelectProvince = mProvinceAdapter.getData().get(0);
                handleSelectProvince();
            }
            return;
        }
        //选择了距离就没有别的地理信息
        CodeBean distanceCode = selectLocationBean.getDistanceCode();
        City privince = selectLocationBean.getProvince();
        City city = selectLocationBean.getCity();
        City county = selectLocationBean.getCounty();
        if (distanceCode != null) {
            if (currentDistance != null) {
                currentDistance.setSelect(false);
            }
            currentDistance = distanceCode;
            currentDistance.setSelect(true);
            // Only this adapter is refreshed; a distance result never carries province, city or
            // county.
            mDistanceAdapter.notifyDataSetChanged();
            //并且更新省份信息
            currentSelectProvince.setSelect(false);
            mCurrentChooseType = CHOOSE_TYPE_DISTANCE;
            currentSelectProvince = mProvinceAdapter.getData().get(0);
            handleSelectProvince();
            return;
        }
        //省份不为空
        if (privince.getId() == -10) {
            mDistanceLayout.setVisibility(View.GONE);
            if (mCityAdapter != null) {
                mCityAdapter.replaceData(new ArrayList<>());
            }
            mCurrentChooseType = CHOOSE_TYPE_PROVINCE;
            clearSelectCityCounty();
            clearSelectDistance();
            currentSelectProvince.setSelect(false);
            currentSelectProvince = mProvinceAdapter.getData().get(1);
            currentSelectProvince.setSelect(true);
            mProvinceAdapter.notifyDataSetChanged();
        } else {
            // handleSelectProvince builds the city list for this province, and the branches below
            // then set highlights on the newly queried objects.
            currentSelectProvince.setSelect(false);
            currentSelectProvince = privince;
            handleSelectProvince();
            if (city == null) {
                // A stored province without a city means its "all" entry was chosen, so the list
                // is rebuilt and index 0, the synthetic "all" entry, is highlighted.
                initCityRecyclerView();
                //有省份--无城市 那么城市这个默认为选择第零个 并且刷新一遍
                List<City> data = mCityAdapter.getData();
                data.get(0).setSelect(true);
                mCityAdapter.notifyDataSetChanged();
            } else {
                //清除以前的城市选择
                if (currentSelectCity != null) {
                    currentSelectCity.setSelect(false);
                }
                currentSelectCity = city;
                List<City> data = mCityAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(false);
                }
                // indexOf relies on City.equals to match the stored city against the freshly
                // queried list; a value of -1 would make get throw, so the stored city must exist
                // in the rebuilt list.
                int indexOf = data.indexOf(currentSelectCity);
                data.get(indexOf).setSelect(true);
                mCityAdapter.notifyDataSetChanged();
                if (county == null) {
                    // Same idea one level down: with no stored county the county list is rebuilt
                    // and its leading "all" entry is highlighted.
                    initCountyRecyclerView(DBManager.getInstance(mActivity).searchCountyByCityId("" + currentSelectCity.getId()));
                    //也需要设置一个值
                    List<City> countyData = mCountyAdapter.getData();
                    countyData.get(0).setSelect(true);
                    mCountyAdapter.notifyDataSetChanged();
                } else {
                    currentSelectCounty = county;
                    // The counties are queried again, their flags are cleared, and the stored
                    // county is found by equals in the adapter data and highlighted; the same -1
                    // precondition applies to indexOf1.
                    List<City> countyByCityId = DBManager.getInstance(mActivity).searchCountyByCityId("" + currentSelectCity.getId());
                    initCountyRecyclerView(countyByCityId);
                    //选中不为空
                    List<City> oldData = mCountyAdapter.getData();
                    for (int i = 0; i < countyByCityId.size(); i++) {
                        countyByCityId.get(i).setSelect(false);
                    }
                    int indexOf1 = oldData.indexOf(currentSelectCounty);
                    oldData.get(indexOf1).setSelect(true);
                    mCountyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again after request 1028 is granted, so a grant leads
     * straight into the GPS check. On API 28 and above with GPS off, it opens the location
     * settings screen, and onActivityResult re-enters here when the user comes back with GPS on.
     */
    @AfterPermissionGranted(1028)
    private void requestLocationPermission() {
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (GpsUtil.isOPen(mActivity)) {
                    //打开了就隐藏
                    mNoLocationView.setVisibility(View.GONE);
                    fetchLocation();
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, OPEN_GPS);
                }
            } else {
                mNoLocationView.setVisibility(View.GONE);
                fetchLocation();
            }
        } else {
            // Uses the same request code 1028 as the annotation so the automatic re-entry after a
            // grant applies.
            PermissionUtil.requestPermissions(this, R.string.permission_request_location, 1028, perms);
        }
    }


    /**
     * Any earlier client is destroyed first so only one location client runs. The listener stops
     * updates on its first callback, which makes this a one-shot fix. That fix becomes
     * mCurrentLocation, the distance list is filled if still empty, and checkDistanceView updates
     * the hint.
     */
    private void fetchLocation() {
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        mLocationUtil = new LocationUtil(mActivity, true);
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mLocationUtil.stopLocation();
                mCurrentLocation = new FarmLatLng();
                mCurrentLocation.setFarmLat(aMapLocation.getLatitude());
                mCurrentLocation.setFarmLng(aMapLocation.getLongitude());
                if (mDistanceAdapter != null) {
                    // Fills the list only when it is empty, so a list that is already shown is not
                    // replaced.
                    if (mDistanceAdapter.getData().size() == 0) {
                        mDistanceAdapter.replaceData(mDistanceSource);
                    }
                }
                //更新状态
                checkDistanceView();
            }
        });
        mLocationUtil.startLocation();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setUpRecyclerView();
        //开始获取数据
        fetchDistanceSource();
        //开始查询出省份信息等
        fetchAllProvince();
        //请求定位操作
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            if (mCurrentLocation == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //开启了定位开关
                    if (GpsUtil.isOPen(mActivity)) {
                        fetchLocation();
                    }
                } else {
                    fetchLocation();
                }
            }
        }
    }

    /**
     * 初始化视图控件
     */
    private void setUpRecyclerView() {
        //左侧的省市县视图
        setUpProviceRecylerView();
        //附近的距离视图
        setUpDistanceRecyclerView();
    }

    /**
     * 处理省市区的视图
     */
    private void setUpProviceRecylerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerProvinceView.setLayoutManager(layoutManager);
        mProvinceAdapter = new FilterProvinceCityAdapter(true);
        mRecyclerProvinceView.setAdapter(mProvinceAdapter);
        mProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                City item = mProvinceAdapter.getItem(position);
                // A repeat tap on the selected province does nothing, except on nationwide (-10),
                // which submits again; a repeat tap on "nearby" is also ignored.
                if (currentSelectProvince != null && currentSelectProvince.getId() == item.getId() && item.getId() != -10) {
                    //选中的位置相同，并且item不是全国，不做处理
                    return;
                }
                if (currentSelectProvince != null) {
                    currentSelectProvince.setSelect(false);
                }
                currentSelectProvince = item;
                handleSelectProvince();
            }
        });
    }

    /**
     * 加载二级选择内容
     *
     * @param citys
     */
    private void setUpCityRecyclerView(List<City> citys) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerCityView.setLayoutManager(layoutManager);
        mCityAdapter = new FilterProvinceCityAdapter(false);
        mRecyclerCityView.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                City item = mCityAdapter.getItem(position);
                // The click is handled when no city is selected, when the city differs, when the
                // "all" entry (-10) is tapped, or when the county list is missing or empty. A
                // repeat tap on the same city while its counties are shown is ignored. Every flag
                // in the list is cleared before the new city is marked.
                if (currentSelectCity == null || (currentSelectCity.getId() != item.getId() || item.getId() == -10) || mCountyAdapter == null || mCountyAdapter.getData().size() <= 0) {
                    //更换以前的状态
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        City city = (City) adapter.getData().get(i);
                        city.setSelect(false);
                    }
                    //刷新状态
                    if (mCityAdapter != null) {
                        mCityAdapter.notifyDataSetChanged();
                    }
                    currentSelectCity = item;
                    //处理二级选择
                    handleSelectCity();
                }
            }
        });
        // The data goes in only after the click listener is attached, and the adapter is new each
        // time, so the old city selection state is discarded.
        mCityAdapter.replaceData(citys);
    }

    /**
     * 加载三级内容
     *
     * @param countys
     */
    private void setUpCountyRecyclerView(List<City> countys) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerCountyView.setLayoutManager(layoutManager);
        mCountyAdapter = new FilterProvinceCityAdapter(false);
        mRecyclerCountyView.setAdapter(mCountyAdapter);
        mCountyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Any county tap submits, even a repeat tap on the same one; tapping the leading
                // "all" entry (-10) submits with a null county through handleSelectData.
                City item = mCountyAdapter.getItem(position);
                //切换成选中状态
                if (currentSelectCounty != null) {
                    currentSelectCounty.setSelect(false);
                }
                currentSelectCounty = item;
                currentSelectCounty.setSelect(true);
                mCountyAdapter.notifyDataSetChanged();
                mCurrentChooseType = CHOOSE_TYPE_PROVINCE;
                handleSelectData();
            }
        });
        mCountyAdapter.replaceData(countys);
    }

    /**
     * 初始化距离视图
     */
    private void setUpDistanceRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerDistanceView.setLayoutManager(layoutManager);
        mDistanceAdapter = new FilterDistanceAdapter();
        mRecyclerDistanceView.setAdapter(mDistanceAdapter);
        mDistanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A distance tap always submits as a distance choice, so handleSelectData sends no
                // region fields.
                CodeBean item = mDistanceAdapter.getItem(position);
                if (currentDistance != null) {
                    currentDistance.setSelect(false);
                }
                currentDistance = item;
                currentDistance.setSelect(true);
                mDistanceAdapter.notifyDataSetChanged();
                mCurrentChooseType = CHOOSE_TYPE_DISTANCE;
                handleSelectData();
            }
        });
    }

    /**
     * 检查显示的距离视图
     */
    private void checkDistanceView() {
        // Acts only for "nearby" (-100): it drops the city and county references and shows the
        // distance panel. The no-location hint appears only when there is no fix and permission is
        // missing. With permission but no fix yet, the hint stays hidden while the fix is pending.
        if (currentSelectProvince.getId() == -100) {
            //显示附近的
            clearSelectCityCounty();
            mDistanceLayout.setVisibility(View.VISIBLE);
            if (mCurrentLocation != null) {
                mNoLocationView.setVisibility(View.GONE);
            } else {
                if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                    mNoLocationView.setVisibility(View.VISIBLE);
                } else {
                    mNoLocationView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 处理选择的省份数据
     */
    private void handleSelectProvince() {
        // The county column is hidden on every province change. "Nearby" only refreshes the
        // distance view, and nationwide clears everything below and submits at once. A real
        // province hides distances and builds its city list, waiting for a city tap before
        // anything is submitted.
        if (currentSelectProvince == null) {
            return;
        }
        //隐藏县级视图
        mCountyDividerView.setVisibility(View.INVISIBLE);
        mRecyclerCountyView.setVisibility(View.INVISIBLE);
        currentSelectProvince.setSelect(true);
        mProvinceAdapter.notifyDataSetChanged();
        if (currentSelectProvince.getId() == -100) {
            checkDistanceView();
        } else if (currentSelectProvince.getId() == -10) {
            //不需要显示，并且直接查询
            mDistanceLayout.setVisibility(View.GONE);
            if (mCityAdapter != null) {
                mCityAdapter.replaceData(new ArrayList<>());
            }
            mCurrentChooseType = CHOOSE_TYPE_PROVINCE;
            clearSelectCityCounty();
            clearSelectDistance();
            handleSelectData();
        } else {
            clearSelectDistance();
            mDistanceLayout.setVisibility(View.GONE);
            initCityRecyclerView();
        }
    }

    /**
     * Clears both the flag and the reference, so a later handleSelectData in region mode cannot
     * pick up a stale distance.
     */
    private void clearSelectDistance() {
        if (currentDistance != null) {
            currentDistance.setSelect(false);
            mDistanceAdapter.notifyDataSetChanged();
            currentDistance = null;
        }
    }

    /**
     * Drops only the references; select flags on the old City objects are left as they are.
     */
    private void clearSelectCityCounty() {
        currentSelectCity = null;
        currentSelectCounty = null;
    }

    /**
     * The province id goes to the query as a string, and a synthetic "all" entry with id -10 is
     * inserted at index 0. For example, a province with 3 cities yields 4 rows, with "all" first.
     * currentSelectProvince must be non-null here.
     */
    private void initCityRecyclerView() {
        List<City> cityByProviceCode = DBManager.getInstance(mActivity).searchCityByProvinceId("" + currentSelectProvince.getId());
        City city = new City();
        city.setId(-10);
        city.setShortname(getString(R.string.all_provice_str));
        cityByProviceCode.add(0, city);
        setUpCityRecyclerView(cityByProviceCode);
    }

    /**
     * 处理选中城市的操作
     */
    private void handleSelectCity() {
        // A city without counties submits at once with a null county. Otherwise the county column
        // is shown and submission waits for a county tap. The synthetic -10 entry is looked up
        // like any other city id.
        if (currentSelectCity == null) {
            return;
        }
        currentSelectCity.setSelect(true);
        if (mCityAdapter != null) {
            mCityAdapter.notifyDataSetChanged();
        }
        List<City> countyData = DBManager.getInstance(mActivity).searchCountyByCityId("" + currentSelectCity.getId());
        //处理是否有三级菜单问题----不是全国的情况
        if (countyData.size() == 0) {
            //设置为默认状态--并且隐藏掉区域选择
            mCountyDividerView.setVisibility(View.INVISIBLE);
            mRecyclerCountyView.setVisibility(View.INVISIBLE);
            if (mCountyAdapter != null) {
                mCountyAdapter.replaceData(new ArrayList<>());
            }
            //清空
            currentSelectCounty = null;
            mCurrentChooseType = CHOOSE_TYPE_PROVINCE;
            //可以进行加载这里的结果了
            handleSelectData();
        } else {
            initCountyRecyclerView(countyData);
        }
    }

    /**
     * 初始化县级的内容
     *
     * @param countyData
     */
    private void initCountyRecyclerView(List<City> countyData) {
        // Mutates the list it receives by inserting the -10 "all" entry at index 0, so callers
        // pass a freshly queried list.
        City city = new City();
        city.setId(-10);
        city.setShortname(getString(R.string.all_city_str));
        countyData.add(0, city);
        mCountyDividerView.setVisibility(View.VISIBLE);
        mRecyclerCountyView.setVisibility(View.VISIBLE);
        setUpCountyRecyclerView(countyData);
    }

    /**
     * 上交处理选择的地址结果
     */
    private void handleSelectData() {
        // A new bean is built on every call. In distance mode only the location and distance code
        // are set. In region mode the province passes through as is, nationwide included, while a
        // city or county with id -10 becomes null. For example, province P with the city "all"
        // gives province P, city null and county null.
        if (mCurrentChooseType == CHOOSE_TYPE_DISTANCE) {
            selectLocationBean = new SelectLocationBean();
            selectLocationBean.setLatLng(mCurrentLocation);
            selectLocationBean.setDistanceCode(currentDistance);
            selectLocationBean.setProvince(null);
            selectLocationBean.setCity(null);
            selectLocationBean.setCounty(null);
        } else {
            selectLocationBean = new SelectLocationBean();
            selectLocationBean.setLatLng(mCurrentLocation);
            selectLocationBean.setDistanceCode(null);
            // Both branches store the same value, so any non-null province, including nationwide
            // (-10), is passed on, and only a null one stays null.
            if (currentSelectProvince != null && currentSelectProvince.getId() != -10) {
                selectLocationBean.setProvince(currentSelectProvince);
            } else if (currentSelectProvince != null && currentSelectProvince.getId() == -10) {
                selectLocationBean.setProvince(currentSelectProvince);
            } else {
                selectLocationBean.setProvince(null);
            }
            if (currentSelectCity != null && currentSelectCity.getId() != -10) {
                selectLocationBean.setCity(currentSelectCity);
            } else {
                selectLocationBean.setCity(null);
            }

            if (currentSelectCounty != null && currentSelectCounty.getId() != -10) {
                selectLocationBean.setCounty(currentSelectCounty);
            } else {
                selectLocationBean.setCounty(null);
            }
        }
        if (mOperateListener != null) {
            mOperateListener.changeOperateLocation(selectLocationBean);
        }
    }

    /**
     * Inserts "nearby" (-100) at index 0, pre-selected and made current, and nationwide (-10) at
     * index 1, ahead of the database provinces. The condition reads as (permission and gpsOn) or a
     * known location. If it holds, the distance list is filled, and it may still be empty if the
     * async codes have not arrived. Otherwise the no-location hint is shown.
     */
    private void fetchAllProvince() {
        List<City> provinces = DBManager.getInstance(mActivity).getAllProvince();
        City city = new City();
        city.setId(-100);
        city.setShortname(getString(R.string.near_str));
        city.setSelect(true);
        currentSelectProvince = city;
        provinces.add(0, city);
        //添加全国的选项
        City allCity = new City();
        allCity.setId(-10);
        allCity.setShortname(getString(R.string.all_national_str));
        provinces.add(1, allCity);
        mProvinceAdapter.replaceData(provinces);
        //初次显示附近的距离视图
        mDistanceLayout.setVisibility(View.VISIBLE);
        if (EasyPermissions.hasPermissions(mActivity, perms) && gpsOn || mCurrentLocation != null) {
            mNoLocationView.setVisibility(View.GONE);
            //替换数据
            mDistanceAdapter.replaceData(mDistanceSource);
            //处理默认第一次的选择
            handleSelectProvince();
        } else {
            mNoLocationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-null mDistanceLayout serves as the sign that the views exist; this uses the gpsOn
     * value captured in initView, not the live GPS state.
     */
    public void setHaveLocation() {
        //如果已有布局文件，那么直接开始请求位置
        if (mDistanceLayout != null && EasyPermissions.hasPermissions(mActivity, perms) && gpsOn) {
            fetchLocation();
        }
    }

    /**
     * currentDistance must be non-null; both call sites in setSelectDistance assign it first. This
     * only updates the highlight and never notifies the listener.
     */
    private void handleSelectDistance() {
        if (mDistanceAdapter != null && mDistanceAdapter.getData().size() > 0 && mDistanceLayout.getVisibility() == View.VISIBLE) {
            currentDistance.setSelect(true);
            mDistanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对外提供一个选择距离的方法
     *
     * @param codeBean
     */
    public void setSelectDistance(CodeBean codeBean) {
        // TextUtils.equals compares the codes, so the same code means nothing happens; codeBean
        // itself must be non-null because getCode is called on it.
        if (currentDistance != null && TextUtils.equals(currentDistance.getCode(), codeBean.getCode())) {
            return;
        }
        if (currentDistance != null) {
            currentDistance.setSelect(false);
        }
        currentDistance = codeBean;
        // If another province is shown, the column switches back to "nearby" first; as in the
        // other branch, handleSelectData is not called, so the listener is not notified.
        if (currentSelectProvince != null && currentSelectProvince.getId() == -100) {
            handleSelectDistance();
        } else if (currentSelectProvince != null && currentSelectProvince.getId() != -100) {
            //更换为附近的展示
            currentSelectProvince.setSelect(false);
            // Guards against calling this before fetchAllProvince has filled the province list.
            if (mProvinceAdapter.getData().size() > 0) {
                currentSelectProvince = mProvinceAdapter.getItem(0);
                handleSelectProvince();
                handleSelectDistance();
            }
        }
    }

    /**
     * 开始获取距离咨询
     */
    private void fetchDistanceSource() {
        // When distanceType matches TradeEnumType's TYPE_NORMAL, the plain distance codes are
        // loaded, and for any other value the point-distance codes are.
        CodeEnumType.CODE_TYPE codeType = distanceType == TradeEnumType.DISTANCE_TYPE.TYPE_NORMAL.type ?
                CodeEnumType.CODE_TYPE.TYPE_DISTANCE : CodeEnumType.CODE_TYPE.TYPE_POINT_DISTANCE;
        GetDataUtils.getSourceByType(mActivity, codeType.codeType, new RequestCodeListener() {
            @Override
            public void requestCodeOk(List<CodeBean> data) {
                // The list is stored either way, but it is shown here only if a fix already exists
                // and nothing is displayed; otherwise fetchLocation's callback or fetchAllProvince
                // shows it later.
                mDistanceSource = data;
                if (mCurrentLocation != null && mDistanceAdapter.getData().size() == 0) {
                    mDistanceAdapter.replaceData(mDistanceSource);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the live GPS state decides the outcome rather than resultCode,
        // and the permission flow runs again only if GPS is now on.
        if (requestCode == OPEN_GPS) {
            if (GpsUtil.isOPen(mActivity)) {
                requestLocationPermission();
            }
        }
    }

    /**
     * 对外提供的接口
     */
    public interface LocationOperateListener {
        /**
         * 点击的底部点击事件给出
         */
        void operateBottomLocationClick();

        /**
         * 对即将变化的数据进行操作
         *
         * @param selectLocationBean
         */
        void changeOperateLocation(SelectLocationBean selectLocationBean);
    }

    /**
     * 监听实现
     *
     * @param operateListener
     */
    public void setOperateListener(LocationOperateListener operateListener) {
        mOperateListener = operateListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client and clears the reference so nothing keeps using it after
        // destruction.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
            mLocationUtil = null;
        }
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }
}
