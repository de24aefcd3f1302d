/*
 * Lets the user choose an address on a map and returns the chosen FarmPoiBean to the caller as
 * "result_data". Each time the map settles, a POI search around its centre refills the list in the
 * sliding panel. Tapping a row, or getting a pick back from SearchShuntAddressActivity, ends the
 * screen with that result. getFarmIntent reads the title, the hint and any earlier choice.
 * processLogic then builds the list, the search callback and the map, in that order. Search
 * replies are applied only when their centre matches the latest map centre in mSearchLatLng. Back
 * collapses an open panel before it leaves the screen.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.ui.shunt.adapter.MapPoiAdapter;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.widget.DefaultEmptyView;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface;
import com.global.farm.map.Interfaces.FarmPoiSearchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmPoiBean;
import com.global.farm.map.bean.FarmStatusBean;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.map.util.PoiSearchUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:集配地址
 */
public class ShuntAddressActivity extends FlowerMvpActivity implements FarmMapStatusChangeInterface {

    /**
     * Intent extra key for the hint text shown in the search box; it is also forwarded to
     * SearchShuntAddressActivity.
     */
    public static final String SEARCH_HINT = "SEARCH_HINT";

    TextView mSearchView;

    SlidingUpPanelLayout mSlidingLayout;

    ImageView mOpenFlagView;

    TextView mOpenIndicatorView;

    View mCloseFlagView;

    RecyclerView mRecyclerView;

    private MapPoiAdapter mAdapter;

    /**
     * Created with the activity and placed into R.id.map_container in initView; initMap later
     * hooks its layout-finished callback.
     */
    private FarmMapFragment mMapFragment = new FarmMapFragment();

    private DefaultEmptyView emptyView;

    /**
     * Holds only the last COLLAPSED or EXPANDED state reported by the panel listener; other panel
     * states leave it unchanged. The title back button decides what to do from this value.
     */
    private SlidingUpPanelLayout.PanelState currentPanelStatus = SlidingUpPanelLayout.PanelState.COLLAPSED;

    private String titleStr;
    /**
     * Request code for SearchShuntAddressActivity; onActivityResult ignores results with any other
     * code.
     */
    private final int SEARCH_ADDRESS = 2310;
    private String searchHintStr;

    private PoiSearchUtil searchUtil;
    /**
     * Either the point passed in as "data" or the row the user picked; the adapter highlights it,
     * and handleSelectOperate returns it.
     */
    private FarmPoiBean selectPoiBean;
    // becomes 3 when an already selected point is passed in
    private int operateType = 2;
    /**
     * Cleared by the first fetchLocation call in edit mode, so only that call passes false to
     * startLocation.
     */
    private boolean firstLocation = true;
    /**
     * Map centre at the most recent status change; the search callback compares each reply's bound
     * centre against it.
     */
    private FarmLatLng mSearchLatLng;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        titleStr = getIntent().getStringExtra("title");
        searchHintStr = getIntent().getStringExtra(SEARCH_HINT);


        // An earlier choice switches the screen to edit mode (operateType 3). The map then centres
        // on that point, and the first location request behaves differently.
        selectPoiBean = (FarmPoiBean) getIntent().getSerializableExtra("data");
        if (null != selectPoiBean) {
            operateType = 3;
        }
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        //设置标题
        setTitleStr(titleStr);
        setTitleDividerVisible(false);
        mSearchView.setText(searchHintStr);

        emptyView = new DefaultEmptyView(this);
        emptyView.setBgColor(getResources().getColor(R.color.white));
        mMapFragment.setLogoEnable(false);
        // commit() runs the transaction later on the main thread, so the map is not ready yet;
        // initMap waits for the fragment's layout callback instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mMapFragment).commit();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Order matters: the search callback writes into mAdapter, and the map callbacks set up in
        // initMap use both mAdapter and searchUtil.
        setUpRecyclerView();
        initSearch();
        initMap();
    }

    private void initSearch() {
        searchUtil = new PoiSearchUtil(this);
        searchUtil.setFarmPoiSearchInterface(new FarmPoiSearchInterface() {
            @Override
            public void searchResultPoiSource(List<FarmPoiBean> poiBeans, PoiSearch poiSearch) {

                // current stays null when no PoiSearch arrives, which fails the check below, so
                // the results are ignored.
                FarmLatLng current = null;
                if ( null != poiSearch) {
                    LatLonPoint latLonPoint = poiSearch.getBound().getCenter();
                    current = new FarmLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                }

                // Applies results only when the searched bound's centre exactly equals the latest
                // map centre. If the map moved from A to B before A's reply came back,
                // mSearchLatLng holds B, so A's list is dropped.
                if ( null!=mSearchLatLng && null != current && mSearchLatLng.getFarmLat() == current.getFarmLat()
                        && mSearchLatLng.getFarmLng() == current.getFarmLng()){
                    mAdapter.replaceData(poiBeans);
                    // MapStatusChange already emptied the list before searching, so an empty reply
                    // only needs the empty view set.
                    if (poiBeans.size() == 0) {
                        mAdapter.setEmptyView(emptyView);
                    }
                }
            }
        });
    }

    private void setUpRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MapPoiAdapter();
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap both highlights the row and returns it at once, so the highlight shows
                // only until finish() closes the screen.
                FarmPoiBean farmPoiBean = mAdapter.getItem(position);
                selectPoiBean = farmPoiBean;
                mAdapter.setSelectPoi(selectPoiBean);
                mAdapter.notifyDataSetChanged();
                handleSelectOperate();
            }
        });
        // Marks the point passed in as "data"; this is null for a new selection.
        mAdapter.setSelectPoi(selectPoiBean);

    }

    private void initMap() {
        mMapFragment.setFarmMapLayoutInterface(new FarmMapLayoutInterface() {
            @Override
            public void farmMapLayoutFinish() {

                // Runs only after the map has laid out. Registering the status listener here means
                // MapStatusChange, and with it any POI search, can only start once the map exists.
                View locationIcon = View.inflate(ShuntAddressActivity.this, R.layout.location_point_view, null);
                mMapFragment.setLocationIconView(locationIcon);
                mMapFragment.setFarmMapStatusChangeInterface(ShuntAddressActivity.this);
                // Edit mode centres on the earlier choice; otherwise the map starts at zoom 10 on
                // the FlowerUtil.getBJLatLng() point.
                if ( operateType == 3 && null != selectPoiBean) {
                    //修改选择过的地点,将选中的地点展示在地图中心
                    mMapFragment.moveFarmLatLng(selectPoiBean.getLatLng());
                } else {
                    FarmLatLng beijingLatLng = FlowerUtil.getBJLatLng();
                    mMapFragment.setInitZoomValue(10, beijingLatLng);
                }

                requestLocationPermission();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.btn_location, (v) -> {
            requestLocationPermission();
        });

        setOnClick(R.id.ll_content, (v) -> {
            //拦截点击事件
        });

        setOnClick(R.id.ll_search, (v) -> {
            // The search screen's pick comes back through onActivityResult under SEARCH_ADDRESS.
            SearchShuntAddressActivity.startMeResult(this, SEARCH_ADDRESS, searchHintStr,selectPoiBean);
        });

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding disables panel touch, so collapsing here re-enables it; in the
                // collapsed state the title button closes the screen.
                if ( currentPanelStatus == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlidingLayout.setTouchEnabled(true);
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (currentPanelStatus == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    finish();
                }
            }
        });

        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only COLLAPSED and EXPANDED swap the icons and indicators; intermediate states
                // such as dragging leave the views and currentPanelStatus as they are.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    setBackImageSource(R.mipmap.icon_back);
                    mCloseFlagView.setVisibility(View.GONE);
                    mOpenFlagView.setVisibility(View.VISIBLE);
                    mOpenIndicatorView.setVisibility(View.VISIBLE);
                    currentPanelStatus = SlidingUpPanelLayout.PanelState.COLLAPSED;
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    setBackImageSource(R.mipmap.icon_close_black);
                    // With touch off, the expanded panel cannot be dragged; only the back handlers
                    // collapse it and turn touch back on.
                    mSlidingLayout.setTouchEnabled(false);
                    mCloseFlagView.setVisibility(View.VISIBLE);
                    mOpenFlagView.setVisibility(View.GONE);
                    mOpenIndicatorView.setVisibility(View.GONE);
                    currentPanelStatus = SlidingUpPanelLayout.PanelState.EXPANDED;
                }
            }
        });
    }

    @Override
    protected void fetchLocation() {
        // In edit mode only the first call passes false to startLocation, and later calls pass
        // true; new selections always pass true.
        if ( operateType == 3) {
            if ( firstLocation) {
                mMapFragment.startLocation(false);
                firstLocation = false;
            } else {
                mMapFragment.startLocation(true);
            }
        } else {
            mMapFragment.startLocation(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the search screen replaces the current selection and returns it straight
        // away. If "result_data" is null, handleSelectOperate leaves the screen open.
        if ( resultCode == RESULT_OK && requestCode == SEARCH_ADDRESS) {
            FarmPoiBean farmPoiBean = (FarmPoiBean) data.getSerializableExtra("result_data");
            selectPoiBean = farmPoiBean;
            handleSelectOperate();
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shunt_address_layout;
    }

    private void handleSelectOperate() {
        // With nothing selected the screen stays open and no result is set.
        if (null == selectPoiBean) {
            return;
        }
        // Reuses the launching Intent, so the title, hint and any "data" extras go back together
        // with "result_data".
        Intent intent = getIntent();
        intent.putExtra("result_data", selectPoiBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reads the live panel state rather than currentPanelStatus, so any state other than
        // collapsed, including mid-drag, is collapsed first; only a collapsed panel lets the
        // screen close.
        if (null != mSlidingLayout && mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            mSlidingLayout.setTouchEnabled(true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void MapStatusChange(FarmStatusBean farmStatusBean) {
        // Clears the old POIs at once so they are not shown for the new position while the search
        // runs.
        mAdapter.replaceData(new ArrayList<>());
        FarmLatLng farmLatLng = mMapFragment.getMiddleLatLng();
        this.mSearchLatLng = farmLatLng;
        // The 3000 and the type-code string are passed unchanged to PoiSearchUtil; the reply
        // arrives in the callback set up by initSearch.
        searchUtil.doSearchBound(farmLatLng, 3000, "180200|180201|180202|190000|190100|190200");
    }

    /**
     * This overload never sends "data", so the screen always opens for a new selection
     * (operateType 2).
     */
    public static void startMeResult(Activity activity, int requestCode, String titleStr, String searchHintStr) {
        Intent intent = new Intent(activity, ShuntAddressActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra(ShuntAddressActivity.SEARCH_HINT, searchHintStr);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The result goes to the fragment's onActivityResult. A null poiBean is not sent, which keeps
     * the screen in new-selection mode.
     */
    public static void startMeResult(Fragment fragment, int requestCode, String titleStr, String searchHintStr,FarmPoiBean poiBean) {
        Intent intent = new Intent(fragment.getActivity(), ShuntAddressActivity.class);
        intent.putExtra("title", titleStr);
        intent.putExtra(ShuntAddressActivity.SEARCH_HINT, searchHintStr);
        if ( null != poiBean) {
            intent.putExtra("data",poiBean);
        }
        fragment.startActivityForResult(intent, requestCode);
    }


}
