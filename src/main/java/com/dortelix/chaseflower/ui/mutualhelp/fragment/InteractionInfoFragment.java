/*
 * Shows a paged list of mutual-help posts, with a scrollable strip of help-type tabs and two
 * drop-down filter panels (location and multi-label) that are child fragments sharing one
 * container. The themes are fetched first, a "recommend" entry is put at index 0, and the tab
 * strip is built from that list. The selected tab index, the location choice in mSelectBean and
 * the last device position together make up the query built in getApiParams, which
 * getRequestObservable sends for each page. mCurrentFilter records which panel is open, and
 * changeFilter applies it to the fragments and both header views. Location results, tab clicks,
 * panel callbacks, activity results and EventBus notifications reload the list through
 * mPresenter.requestDataUser.
 */
package com.dortelix.chaseflower.ui.mutualhelp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.MultualHelpApi;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSamplePageFragment;
import com.dortelix.chaseflower.ui.filter.bean.SelectLocationBean;
import com.dortelix.chaseflower.ui.filter.fragment.FilterLocationFragment;
import com.dortelix.chaseflower.ui.filter.fragment.FilterMulLabelFragment;
import com.dortelix.chaseflower.ui.mutualhelp.activity.MutualHelpInfoDetailActivity;
import com.dortelix.chaseflower.ui.mutualhelp.activity.PublishInfoActivity;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.InteractionInfoAdapter;
import com.dortelix.chaseflower.ui.mutualhelp.bean.InteractionInfoBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.ui.indicator.adapter.IndicatorNavigatorAdatper;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;
import com.dortelix.ui.indicator.view.CenterPagerTitleView;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.view.FarmProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both panel listener interfaces so the location and label panels can report closing
 * and selections back here; initFragment registers this fragment on each panel.
 */
public class InteractionInfoFragment extends MvpSamplePageFragment<InteractionInfoBean> implements FilterLocationFragment.LocationOperateListener,FilterMulLabelFragment.MulLabelOperateListener {

    MagicIndicator mMagicContent;

    /**
     * mLlMagicLayout (tab strip) and mLlMutualLayoout (label header) are always set to opposite
     * visibilities by refreshLableView and setFilterView.
     */
    LinearLayout mLlMagicLayout;
    LinearLayout mLlMutualLayoout;
    ImageView mImgSelectLable;
    TextView mLocationView;
    ImageView mLocationStatusView;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private FilterLocationFragment mFilterLocationFragment;
    private FilterMulLabelFragment mFilterMulLabelFragment;
    /**
     * Holds one of the three OPERATE_FILTER_* values, naming the panel currently open; it starts
     * with no panel open.
     */
    private int mCurrentFilter = OPERATE_FILTER_NULL;
    private InteractionInfoAdapter mAdapter;
    private InteractionInfoBean interactionInfoBean;
    /**
     * Last device position from getLocation; it stays null until a fix arrives, and getApiParams
     * falls back to it when mSelectBean carries no coordinates.
     */
    private FarmLatLng mCurrentLatLng;
    private FarmProgressDialog mProgressDialog;
    /**
     * Current location filter, read by refreshFilterView and getApiParams; null until a location
     * callback or a panel selection creates it, in which case no location parameters are sent.
     */
    private SelectLocationBean mSelectBean;
    /**
     * Theme list behind the tab strip; it is empty until the theme callback replaces it, and
     * currentIndex indexes into it.
     */
    private List<ConfigBean> mDataSource = new ArrayList<>();

    /**
     * The three filter states are only compared by equality in the switch and if checks, so the
     * values just have to be distinct.
     */
    private static final int OPERATE_FILTER_NULL = 0X09;
    private static final int OPERATE_FILTER_LOCATION = 0X10;
    private static final int OPERATE_FILTER_MUTUALLABEL = 0X20;

    /**
     * Selected tab position in mDataSource; 0 is the added recommend tab, which sends no type
     * parameter.
     */
    private int currentIndex = 0;

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private final int REQUEST_CODE = 0X02;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_interaction_friend_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The themes arrive asynchronously, so the tab strip is built only inside the callback,
        // not during processLogic.
        GetDataUtils.getMutualHelpTypeSource(getActivity(), new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> datas) {
                // The themes may come after the screen was left.
                if (!isAdded()) {
                    return;
                }
                // Builds a default tab with key "0" and the recommend title and puts it first. If
                // the server returns [A, B], the list becomes [recommend, A, B]; tab 0 then sends
                // no type and tab 2 sends B's key.
                ConfigBean configBeanDefault = new ConfigBean();
                configBeanDefault.setKey("0");
                configBeanDefault.setValue(getString(R.string.tab_recommend_str));
                datas.add(0, configBeanDefault);
                // The field is replaced before initMagicContent runs, because the title creator
                // and refreshLableView read titles and themes by position from mDataSource.
                mDataSource = datas;
                initMagicContent();
            }
        });
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // No list request is made here; the first page is loaded by getLocation, locationFail or
        // onPermissionsDenied, which also dismiss the dialog shown in initView.
        requestLocationPermission();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The progress dialog stays up until one of the location callbacks dismisses it.
        mProgressDialog = new FarmProgressDialog(getActivity());
        mProgressDialog.show();
        // The panels are only created here; changeFilter attaches each one to filter_container the
        // first time it opens.
        initFragment();
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initFragment() {
        mFilterLocationFragment = new FilterLocationFragment();
        mFilterMulLabelFragment = new FilterMulLabelFragment();
        mFilterLocationFragment.setOperateListener(this);
        mFilterMulLabelFragment.setOperateListener(this);
    }

    private void initMagicContent() {

        IndicatorNavigatorAdatper indicatorNavigatorAdatper = new IndicatorNavigatorAdatper();
        if (mDataSource != null) {
            for (int i = 0; i < mDataSource.size(); i++) {
                // Each title is padded with four spaces on both sides to widen its tab; the title
                // view creator applies the same padding so the text matches.
                indicatorNavigatorAdatper.addTitle("    " + mDataSource.get(i).getValue() + "    ");
            }
        }
        indicatorNavigatorAdatper.setIPagerTitleViewType(1);
        indicatorNavigatorAdatper.setLinePagerIndicatorType(1);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their own width and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);

        //设置指示器/
        indicatorNavigatorAdatper.setIPagerIndicatorCreator(new IndicatorNavigatorAdatper.IPagerIndicatorCreator() {
            @Override
            public IPagerIndicator getCustomIPagerIndicator() {
                LinePagerIndicator indicator = new LinePagerIndicator(getActivity());
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(0);
                // With zero height and width, the indicator line draws nothing visible, so the
                // selection shows only through the title colours.
                indicator.setLineHeight(0);
                indicator.setLineWidth(0);
                indicator.setStartInterpolator(new AccelerateDecelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // Colours are read as strings from resources; Color.parseColor throws
                // IllegalArgumentException on text it cannot parse.
                indicator.setColors(Color.parseColor(getActivity().getResources().getString(R.string.message_line_select)));
                return indicator;
            }
        });
        indicatorNavigatorAdatper.setCustomTitleViewCreator(new IndicatorNavigatorAdatper.CustomTitleViewCreator() {
            @Override
            public SimpleNavigatorAdapter.CustomIPagerTitleView getCustomIPagerTitleView(int position) {
                CenterPagerTitleView centerPagerTitleView = new CenterPagerTitleView(getActivity());
                centerPagerTitleView.setNormalColor(Color.parseColor(getActivity().getResources().getString(R.string.time_color_normal)));
                centerPagerTitleView.setSelectedColor(Color.parseColor(getActivity().getResources().getString(R.string.time_color_select)));
                centerPagerTitleView.setTitleTextSize(14);
                centerPagerTitleView.setTitleText("    " + mDataSource.get(position).getValue() + "    ");
                return centerPagerTitleView;
            }
        });
        commonNavigator.setAdapter(indicatorNavigatorAdatper);
        mMagicContent.setNavigator(commonNavigator);
        indicatorNavigatorAdatper.setIPagerTitleViewClick(new IndicatorNavigatorAdatper.IPagerTitleViewClick() {
            @Override
            public void setChooseIpageTitle(int position) {
                // Tab clicks are ignored unless the refresh layout is idle, so no new request
                // starts while a refresh or load-more is running.
                if (mRefreshLayout.getState() == RefreshState.None) {
                    mFilterLocationFragment.handleOrigionSelect();
                    // The highlight is moved by hand. currentIndex is set before
                    // resetFilterStatus, so refreshLableView passes the new theme to the label
                    // panel, and before the request, so getApiParams sends the new type.
                    mMagicContent.onPageSelected(position);
                    currentIndex = position;
                    resetFilterStatus();
                    mPresenter.requestDataUser();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Logs an analytics event and opens the publish screen; when an info_publish_success
        // notification arrives, onEventMainThread reloads the list.
        setOnClick(R.id.btn_publish, ignore -> {
            MobclickAgent.onEvent(mActivity,"Click_help_publish");
            PublishInfoActivity.startMe(getActivity());
        });
        setOnClick(R.id.ll_location_filtration, ignore -> {
            // Works as a toggle: tapping while the location panel is open closes it, and otherwise
            // opens it in place of any other panel. It does nothing while the list is refreshing.
            if (mRefreshLayout.getState() == RefreshState.None) {
                if (mCurrentFilter == OPERATE_FILTER_LOCATION) {
                    resetFilterStatus();
                } else {
                    mCurrentFilter = OPERATE_FILTER_LOCATION;
                    changeFilter();
                }
            }


        });

        setOnClick(R.id.img_select, ignore -> {

            mFilterLocationFragment.handleOrigionSelect();
            if (mRefreshLayout.getState() == RefreshState.None) {
                // Same toggle for the label panel: a second tap closes it, and a tap while the
                // location panel is open switches panels.
                if (mCurrentFilter == OPERATE_FILTER_MUTUALLABEL) {
                    resetFilterStatus();
                } else {
                    mCurrentFilter = OPERATE_FILTER_MUTUALLABEL;
                    changeFilter();
                }
            }
        });
    }

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public BaseQuickAdapter<InteractionInfoBean, BaseViewHolder> genAdapter() {
        // The adapter is kept in a field so the click listener can read the tapped item by
        // position.
        mAdapter = new InteractionInfoAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(mActivity,"Click_into_details");
                InteractionInfoBean interactionInfoBean = mAdapter.getItem(position);
                // The detail screen gets the post id and its unread comment count.
                MutualHelpInfoDetailActivity.startMe(getActivity(), interactionInfoBean.getId(), interactionInfoBean.getUnreadCommentCount());
            }
        });
        return mAdapter;
    }

    @Override
    public Observable<PageBean<InteractionInfoBean>> getRequestObservable() {
        // The parameters are rebuilt from the current tab and location state on every page
        // request.
        return ApiEngine.getInstance().getProxy(MultualHelpApi.class).fetchMultualHelpList("https://gateway.beeplatform.example/fc-bee/mobile/help-info/list", getApiParams());
    }

    @Override
    public void operateBottomLocationClick() {
        // The location panel's bottom action only closes the panels; it does not reload.
        resetFilterStatus();
    }

    @Override
    public void changeOperateLocation(SelectLocationBean locationBean) {
        // Stores the new selection and reloads before closing the panels; the close runs
        // changeFilter, whose refreshFilterView then shows the new location text.
        mSelectBean = locationBean;
        operateChangeListener();
        resetFilterStatus();
    }

    private void operateChangeListener() {
        mPresenter.requestDataUser();
    }

    /**
     * Clearing mCurrentFilter and running changeFilter hides both panels and redraws both header
     * views.
     */
    public void resetFilterStatus() {
        mCurrentFilter = OPERATE_FILTER_NULL;
        changeFilter();
    }

    private void removeAllFilterFragment() {
        // The isAdded checks skip panels that were never opened. Panels are hidden, not removed,
        // so they stay attached and are only shown again on the next open.
        if (mFilterLocationFragment != null && mFilterLocationFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(mFilterLocationFragment).commit();
        }
        if (mFilterMulLabelFragment != null && mFilterMulLabelFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(mFilterMulLabelFragment).commit();
        }
    }

    private void changeFilter() {
        // Each case shows one panel and hides the other in a single transaction; a panel that is
        // not yet attached is added to filter_container in that same transaction.
        switch (mCurrentFilter) {
            case OPERATE_FILTER_LOCATION:
                if (mFilterLocationFragment.isAdded()) {
                    // setHaveLocation is called on the already-attached location panel before it
                    // is shown again; a panel added for the first time skips it.
                    mFilterLocationFragment.setHaveLocation();
                    getChildFragmentManager().beginTransaction().show(mFilterLocationFragment).hide(mFilterMulLabelFragment).commit();
                } else {
                    getChildFragmentManager().beginTransaction().add(R.id.filter_container, mFilterLocationFragment).show(mFilterLocationFragment).hide(mFilterMulLabelFragment).commit();
                }
                break;
            case OPERATE_FILTER_MUTUALLABEL:
                if (mFilterMulLabelFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().show(mFilterMulLabelFragment).hide(mFilterLocationFragment).commit();
                } else {
                    getChildFragmentManager().beginTransaction().add(R.id.filter_container, mFilterMulLabelFragment).show(mFilterMulLabelFragment).hide(mFilterLocationFragment).commit();
                }
                break;
            case OPERATE_FILTER_NULL:
                removeAllFilterFragment();
                break;
        }
        // refreshFilterView runs before refreshLableView, so the tab strip and label header
        // visibility set by refreshLableView is what stays.
        refreshFilterView();
        refreshLableView();
    }

    private void refreshLableView() {
        boolean isMutualShow;
        // The label panel is first given the theme at currentIndex; then the label header replaces
        // the tab strip only while the label panel is open.
        if (mDataSource != null && mDataSource.size() > 0) {
            if (currentIndex >= 0) {
                mFilterMulLabelFragment.setSelectTheme(mDataSource.get(currentIndex));
            }
        }
        isMutualShow = mCurrentFilter == OPERATE_FILTER_MUTUALLABEL;
        if (isMutualShow) {
            mLlMagicLayout.setVisibility(View.GONE);
            mLlMutualLayoout.setVisibility(View.VISIBLE);
            mImgSelectLable.setImageResource(R.mipmap.icon_mutul_select_up);
        } else {
            mLlMagicLayout.setVisibility(View.VISIBLE);
            mLlMutualLayoout.setVisibility(View.GONE);
            mImgSelectLable.setImageResource(R.mipmap.icon_mutul_select_down);
        }
    }

    /**
     * Builds the location label and its highlight. A distance choice wins over a region. Otherwise
     * the province, city and county short names are joined with "-" and only the last part is
     * shown; for example, province P and city C with a county id of -10 give "P-C" and display
     * "C".
     */
    private void refreshFilterView() {
        // The text view may not be bound yet, so nothing is drawn until it exists.
        if (mLocationView == null) {
            return;
        }
        if (mSelectBean != null) {
            if (mSelectBean.getDistanceCode() != null) {
                // When the distance text contains the inner_str resource text, that text is
                // removed for display; the distance filter always counts as active.
                if (mSelectBean.getDistanceCode().getValue().contains(getString(R.string.inner_str))) {
                    String farmStr = mSelectBean.getDistanceCode().getValue().replace(getString(R.string.inner_str), "");
                    mLocationView.setText(farmStr);
                } else {
                    mLocationView.setText(mSelectBean.getDistanceCode().getValue());
                }
                setFilterView(mLocationView, mLocationStatusView, true, OPERATE_FILTER_LOCATION);
            } else {
                StringBuilder locationStr = new StringBuilder();
                if (mSelectBean.getProvince() != null) {
                    locationStr.append(mSelectBean.getProvince().getShortname());
                }
                if (mSelectBean.getCity() != null && mSelectBean.getCity().getId() != -10) {
                    // A dash is added only between non-empty names, so splitting never yields an
                    // empty leading part.
                    if (TextUtils.isEmpty(locationStr.toString())) {
                        locationStr.append(mSelectBean.getCity().getShortname());
                    } else {
                        locationStr.append("-" + mSelectBean.getCity().getShortname());
                    }
                }
                if (mSelectBean.getCounty() != null && mSelectBean.getCounty().getId() != -10) {
                    if (TextUtils.isEmpty(locationStr.toString())) {
                        locationStr.append(mSelectBean.getCounty().getShortname());
                    } else {
                        locationStr.append("-" + mSelectBean.getCounty().getShortname());
                    }
                }
                // An empty result, for example a selection holding only coordinates, shows the
                // nationwide text without highlight.
                if (TextUtils.isEmpty(locationStr.toString())) {
                    mLocationView.setText(R.string.all_national_str);
                    setFilterView(mLocationView, mLocationStatusView, false, OPERATE_FILTER_LOCATION);
                } else {
                    // The label shows only the text after the last "-", so a short name that
                    // itself contains "-" would show only its tail.
                    String[] locationStrs = locationStr.toString().split("-");
                    mLocationView.setText(locationStrs[locationStrs.length - 1]);
                    // A region whose joined name contains the nationwide text is shown as an
                    // inactive filter.
                    if (locationStr.toString().contains(getString(R.string.all_national_str))) {
                        setFilterView(mLocationView, mLocationStatusView, false, OPERATE_FILTER_LOCATION);
                    } else {
                        setFilterView(mLocationView, mLocationStatusView, true, OPERATE_FILTER_LOCATION);
                    }
                }
            }
        } else {
            mLocationView.setText(R.string.all_national_str);
            setFilterView(mLocationView, mLocationStatusView, false, OPERATE_FILTER_LOCATION);
        }
    }

    /**
     * While its own panel is open, the filter text is highlighted, the arrow points up and the tab
     * strip is forced visible. When closed, the colour and down arrow depend only on isHaveFilter.
     */
    private void setFilterView(TextView textView, ImageView imageView, boolean isHaveFilter, int operateNum) {
        if (mCurrentFilter == operateNum) {
            textView.setTextColor(getResources().getColor(R.color.color_c1));
            imageView.setImageResource(R.mipmap.icon_filter_select_up);
            mLlMagicLayout.setVisibility(View.VISIBLE);
            mLlMutualLayoout.setVisibility(View.GONE);
        } else {
            if (isHaveFilter) {
                textView.setTextColor(getResources().getColor(R.color.color_c1));
                imageView.setImageResource(R.mipmap.icon_filter_select_down);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_g2));
                imageView.setImageResource(R.mipmap.icon_filter_normal_down);
            }
        }
    }

    @Override
    protected void getLocation(AMapLocation aMapLocation) {
        super.getLocation(aMapLocation);
        // The location result can arrive after the activity is gone; returning early skips the
        // dialog and the request for a dead screen.
        if (getActivity().isDestroyed()) {
            return;
        }
        mProgressDialog.dismiss();
        mCurrentLatLng = new FarmLatLng();
        mCurrentLatLng.setFarmLat(aMapLocation.getLatitude());
        mCurrentLatLng.setFarmLng(aMapLocation.getLongitude());
        if (mSelectBean == null) {
            mSelectBean = new SelectLocationBean();
        }
        // The coordinates are stored on the selection, so getApiParams sends them along with any
        // distance or region filter.
        mSelectBean.setLatLng(mCurrentLatLng);
        mPresenter.requestDataUser();
    }

    @Override
    protected void locationFail() {
        super.locationFail();
        if (getActivity().isDestroyed()) {
            return;
        }
        mProgressDialog.dismiss();
        // After a failed fix, an empty selection is still created so the list loads. It carries no
        // coordinates unless mCurrentLatLng was set by an earlier fix.
        if (mSelectBean == null) {
            mSelectBean = new SelectLocationBean();
        }
        mPresenter.requestDataUser();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (getActivity().isDestroyed()) {
            return;
        }
        mProgressDialog.dismiss();
        // Unlike locationFail, no selection is created here; if none exists yet, the request
        // carries no location fields.
        mPresenter.requestDataUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, so data is expected to be non-null then; a missing
        // "data" extra selects position 0, the recommend tab.
        if (resultCode == Activity.RESULT_OK) {
            int postion = data.getIntExtra("data", 0);
            switch (requestCode) {
                case REQUEST_CODE:
                    mMagicContent.onPageSelected(postion);
                    currentIndex = postion;
                    mPresenter.requestDataUser();
                    break;
            }
        }
    }

    private ApiParams getApiParams() {
        // The params object comes from the presenter and is cleared first, so keys from an earlier
        // filter, such as a province after switching to a distance, are not sent again.
        ApiParams apiParams = mPresenter.getApiParams();
        apiParams.clear();
        // The recommend tab at index 0 sends no type; any other tab sends its theme key.
        if (currentIndex != 0) {
            apiParams.widthCheckNull("type", mDataSource.get(currentIndex).getKey());
        }
        if (mSelectBean != null) {
            // A distance filter and a region filter are never sent together. The province is left
            // out when its id is -10, while city and county are sent whenever they are present,
            // whatever their id.
            if (mSelectBean.getDistanceCode() != null) {
                apiParams.with("queryDistance", "" + mSelectBean.getDistanceCode().getCode());
            } else {
                if (mSelectBean.getProvince() != null) {
                    if (mSelectBean.getProvince().getId() != -10) {
                        apiParams.with("province", "" + mSelectBean.getProvince().getId());
                    }
                }
                if (mSelectBean.getCity() != null) {
                    apiParams.with("city", "" + mSelectBean.getCity().getId());
                }
                if (mSelectBean.getCounty() != null) {
                    apiParams.with("county", "" + mSelectBean.getCounty().getId());
                }
            }
            // Coordinates come from the selection first and otherwise from the last fix; with
            // neither, no location fields are sent.
            if (mSelectBean.getLatLng() != null) {
                apiParams.with("locationLat", "" + mSelectBean.getLatLng().getFarmLat());
                apiParams.with("locationLng", "" + mSelectBean.getLatLng().getFarmLng());
            } else {
                if (mCurrentLatLng != null) {
                    apiParams.with("locationLat", "" + mCurrentLatLng.getFarmLat());
                    apiParams.with("locationLng", "" + mCurrentLatLng.getFarmLng());

                }
            }
        }
        return apiParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean getFooterEnable() {
        return true;
    }

    /**
     * Notifications are delivered on the main thread, so the reload and the list update that
     * follows run where the views live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FarmNotifyBean bean) {
        String type = bean.getNotifyType();
        // Each of the five post-change notifications reloads the list with the current filters;
        // other notify types are ignored.
        switch (type) {
            case "info_change_status_success":
                mPresenter.requestDataUser();
                break;
            case "info_delete_success":
                mPresenter.requestDataUser();
                break;
            case "info_publish_edit_success":
                mPresenter.requestDataUser();
                break;
            case "info_publish_success":
                mPresenter.requestDataUser();
                break;
            case "publish_info_detail_success":
                mPresenter.requestDataUser();
                break;
        }
    }

    @Override
    public void operateBottomMulLabelClick() {
        // The label panel's bottom action only closes the panels; it does not reload.
        resetFilterStatus();
    }

    @Override
    public void operateMutulLableData(ConfigBean label, int prePosition) {
        // The panels close and the highlight moves to prePosition. A reload happens only when that
        // differs from currentIndex, so choosing the current theme again sends no request.
        resetFilterStatus();
        mMagicContent.onPageSelected(prePosition);
        if (currentIndex == prePosition) {
            return;
        } else {
            currentIndex = prePosition;
        }
        mPresenter.requestDataUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener and focus are set up again on every resume so the root view keeps
        // receiving the back key.
        monitorPress();
    }

    private void monitorPress() {
        // Key events go to the focused view, so the root must be focusable in touch mode and take
        // focus for onKey to run.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back press, with a panel open, the panel closes and the event is consumed.
                // The same three steps as changeFilter run in a different order, views before
                // fragments. With no panel open, false is returned and back works as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mCurrentFilter != OPERATE_FILTER_NULL) {
                            mCurrentFilter = OPERATE_FILTER_NULL;
                            refreshFilterView();
                            refreshLableView();
                            removeAllFilterFragment();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }
}
