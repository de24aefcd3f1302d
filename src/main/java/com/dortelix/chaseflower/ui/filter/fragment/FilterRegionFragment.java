/*
 * Hosts a region filter whose child container shows either the province grid or one province's
 * city list, swapping fragments between the two. selectSource holds the working selection, made of
 * provinces with their chosen cities. chooseDataSource flattens it into one tag per province and
 * city pair in an expandable flow layout, and origionSource is a copy taken on confirm. Removing a
 * tag edits the working selection and updates whichever child is showing. Confirm snapshots and
 * reports the selection, reset empties all three lists, and handleSelectSource rolls the working
 * selection back to the last snapshot.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ProvinceBean;
import com.dortelix.chaseflower.ui.filter.adapter.FilterRegionTagAdapter;
import com.dortelix.chaseflower.ui.filter.bean.FilterProvinceBean;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.view.flowlayout.ExpandTagFlowLayout;
import com.dortelix.chaseflower.view.flowlayout.LineChangeListener;
import com.global.farm.scaffold.view.MvcFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterRegionFragment extends MvcFragment {

    ExpandTagFlowLayout mFlowLayout;
    LinearLayout mMoreView;
    TextView mBtnCloseView;
    private final int SHOW_PROVINCE_MODE = 1;
    private final int SHOW_CITY_MODE = 2;
    /**
     * Tracks which child fragment is in the container, so that tag removals call only the fragment
     * actually showing.
     */
    private int mCurrentMode = SHOW_PROVINCE_MODE;
    private FilterProvinceFragment mProvinceFragment;
    private FilterCityFragment mCityFragment;
    private FilterRegionOperateListener mFilterOperateListener;
    private FilterRegionTagAdapter mTagAdapter;
    private List<ProvinceBean> selectSource = new ArrayList<>();
    private List<ProvinceBean> origionSource = new ArrayList<>();
    /**
     * The tag adapter is given this list object, so it must be cleared and refilled in place
     * followed by notifyDataChanged, never reassigned.
     */
    private List<FilterProvinceBean> chooseDataSource = new ArrayList<>();

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_filter_region_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showProvinceStatus();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTagAdapter = new FilterRegionTagAdapter(mActivity, chooseDataSource, mFlowLayout);
        mFlowLayout.setAdapter(mTagAdapter);
        //标签点击按钮监听器，删除客户端已选定的值
        mTagAdapter.setFilterTagListener(new FilterRegionTagAdapter.OperateFilterTagLisener() {
            @Override
            public void clearFilter(FilterProvinceBean filter) {
                if(chooseDataSource.contains(filter)){
                    chooseDataSource.remove(filter);
                    mTagAdapter.notifyDataChanged();
                }
                // filter.getProvince() is the same object held in selectSource, because
                // refreshChooseFlowView built the tags from those objects. Editing its city list
                // here therefore edits the working selection directly.
                if(selectSource.contains(filter.getProvince())){
                    List<City> cityList = filter.getProvince().getCityList();
                    if(cityList.contains(filter.getCity())){
                        cityList.remove(filter.getCity());
                    }
                    //整个省都没有选定的城市了，就要删除删除省标记
                    if(cityList.size() == 0){
                        selectSource.remove(filter.getProvince());
                        // In province mode the grid cell is unflagged. In city mode the visible
                        // city list drops every mark, since that province now has no chosen
                        // cities.
                        if(mCurrentMode == SHOW_PROVINCE_MODE && mProvinceFragment != null){
                            mProvinceFragment.removeProvince(filter.getProvince());
                        }else if(mCurrentMode == SHOW_CITY_MODE && mCityFragment != null) {
                            mCityFragment.clearAllSelectStatus();
                        }
                    }else {
                        // The province still has cities left, so only its changed city list or the
                        // single removed city is pushed to the visible child.
                        if(mCurrentMode == SHOW_PROVINCE_MODE && mProvinceFragment != null){
                            mProvinceFragment.modifyChooseCity(filter.getProvince());
                        }else if(mCurrentMode == SHOW_CITY_MODE && mCityFragment != null) {
                            if(null != filter.getCity()){
                                mCityFragment.removceChooseCity(filter.getCity());
                            }
                        }
                    }
                }
            }
        });
        // Tags are built from the current selection before the province grid is created from it.
        refreshChooseFlowView();
        showProvinceStatus();
    }

    public void setFilterRegionListener(FilterRegionOperateListener listener){
        mFilterOperateListener = listener;
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.fragment_root_layout, v -> {

        });
        setOnClick(R.id.bottom_layout, v -> {
            // Tapping the bottom area discards unconfirmed edits by restoring the last snapshot
            // before telling the host to reset.
            handleSelectSource();
            if(mFilterOperateListener != null){
                mFilterOperateListener.resetFilterStatus();
            }
        });
        // Nothing happens without a listener. Otherwise the snapshot is emptied too, so a later
        // bottom tap restores an empty selection.
        setOnClick(R.id.btn_reset, v -> {
            if(mFilterOperateListener != null){
                selectSource.clear();
                origionSource.clear();
                chooseDataSource.clear();
                mTagAdapter.notifyDataChanged();
                showProvinceStatus();
                mFilterOperateListener.changeOperateRegion(selectSource);
            }
        });
        setOnClick(R.id.btn_confirm, v -> {
            // The snapshot is taken before reporting. The listener receives the live selectSource,
            // not the copy.
            copyOrigionSource();
            if(mFilterOperateListener != null){
                mFilterOperateListener.changeOperateRegion(selectSource);
            }
        });
        mFlowLayout.setLineChangeListener(new LineChangeListener() {
            @Override
            public void changeListener(int lineCount) {
                // With more than one line of tags, mode 1 (set by the more button) shows the
                // collapse button and mode 2 (set by collapse) shows the more button. A single
                // line needs neither.
                if(lineCount > 1){
                    if(mFlowLayout.getCurrentMode() == 1){
                        mMoreView.setVisibility(View.GONE);
                        mBtnCloseView.setVisibility(View.VISIBLE);
                    }else {
                        mMoreView.setVisibility(View.VISIBLE);
                        mBtnCloseView.setVisibility(View.GONE);
                    }
                }else {
                    mMoreView.setVisibility(View.GONE);
                    mBtnCloseView.setVisibility(View.GONE);
                }
            }
        });
        setOnClick(mMoreView, v -> {
            mMoreView.setVisibility(View.GONE);
            mFlowLayout.setCurrentMode(1);
            mBtnCloseView.setVisibility(View.VISIBLE);
        });
        setOnClick(mBtnCloseView, v -> {
            mMoreView.setVisibility(View.VISIBLE);
            mFlowLayout.setCurrentMode(2);
            mBtnCloseView.setVisibility(View.GONE);
        });
    }

    //把当前选中数据的快照深拷贝到origionSource
    private void copyOrigionSource(){
        origionSource.clear();
        String origionContent = JSON.toJSONString(selectSource);
        // The JSON round trip creates new bean objects, so later edits to selectSource never reach
        // the confirmed snapshot.
        origionSource = JSON.parseArray(origionContent, ProvinceBean.class);
    }

    //用已确认的快照恢复筛选数据
    public void handleSelectSource(){
        // An empty snapshot clears everything. The province grid is rebuilt only if one was
        // created before; otherwise the method stops there.
        if(origionSource == null || origionSource.size() == 0){
            selectSource.clear();
            origionSource.clear();
            chooseDataSource.clear();
            if(mTagAdapter != null){
                mTagAdapter.notifyDataChanged();
            }
            if(mProvinceFragment != null){
                showProvinceStatus();
            }else {
                return;
            }
        }else {
            selectSource.clear();
            // Copies of the snapshot's beans are added, so later edits leave origionSource as it
            // was confirmed.
            for(ProvinceBean provinceBean: origionSource){
                selectSource.add(JSON.parseObject(JSON.toJSONString(provinceBean), ProvinceBean.class));
            }
            refreshChooseFlowView();
            if(mCurrentMode == SHOW_CITY_MODE){
                // The snapshot is non-empty on this branch, so selectSource has at least one entry
                // and the last one is reopened.
                ProvinceBean currentProvinceBean = selectSource.get(selectSource.size() - 1);
                switchToCity(currentProvinceBean);
            }else {
                showProvinceStatus();
            }
        }
    }

    /**
     * Passes the held entry with its chosen cities when the province is already selected, or the
     * tapped bean otherwise. A fresh city fragment replaces the container content each time.
     */
    public void switchToCity(ProvinceBean provinceBean){
        mCityFragment = new FilterCityFragment();
        Bundle cityBundle = new Bundle();
        if(selectSource.contains(provinceBean)){
            int index = selectSource.indexOf(provinceBean);
            ProvinceBean currentProvinceBean = selectSource.get(index);
            cityBundle.putSerializable("chooseProvince", currentProvinceBean);
        }else{
            cityBundle.putSerializable("chooseProvince", provinceBean);
        }
        mCityFragment.setArguments(cityBundle);
        getChildFragmentManager().beginTransaction().replace(R.id.region_continer, mCityFragment).commit();
        mCurrentMode = SHOW_CITY_MODE;
    }

    public void backToProvince(){
        showProvinceStatus();
    }

    /**
     * Examples: a held province whose new city list is [] is dropped, an unheld province with [y]
     * is added, and an unheld province with [] is ignored. The tags are then rebuilt.
     */
    public void confirmCityChoose(ProvinceBean provinceBean){
        if(selectSource.contains(provinceBean)){
            int index = selectSource.indexOf(provinceBean);
            ProvinceBean currentProvinceBean = selectSource.get(index);
            currentProvinceBean.setCityList(provinceBean.getCityList());
            if(currentProvinceBean.getCityList().size() == 0){
                selectSource.remove(currentProvinceBean);
            }
        }else{
            if(provinceBean.getCityList().size() > 0){
                selectSource.add(provinceBean);
            }
        }
        refreshChooseFlowView();
    }

    private void showProvinceStatus() {
        // Each call builds a new province grid from the current selectSource, which the child then
        // rebuilds as its own selection.
        mProvinceFragment = new FilterProvinceFragment();
        Bundle provinceBundle = new Bundle();
        provinceBundle.putSerializable("SELECT_DATA", (Serializable) selectSource);
        mProvinceFragment.setArguments(provinceBundle);
        getChildFragmentManager().beginTransaction().replace(R.id.region_continer, mProvinceFragment).commit();
        mCurrentMode = SHOW_PROVINCE_MODE;
    }

    /**
     * Example: A with [x, y] and B with [z] yields three tags, A/x, A/y and B/z, each holding the
     * selectSource province object.
     */
    private void refreshChooseFlowView(){
        chooseDataSource.clear();
        for(ProvinceBean provinceBean: selectSource){
            List<City> cityList = provinceBean.getCityList();
            for(City city: cityList){
                FilterProvinceBean filterProvinceBean = new FilterProvinceBean();
                filterProvinceBean.setProvince(provinceBean);
                filterProvinceBean.setCity(city);
                chooseDataSource.add(filterProvinceBean);
            }
        }
        mTagAdapter.notifyDataChanged();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ProvinceBean> getOrigionSource(){
        return origionSource;
    }

    /**
     * Host callbacks: the chosen provinces after confirm or reset, and a request to reset the
     * filter UI after a bottom tap.
     */
    public interface FilterRegionOperateListener{
        void changeOperateRegion(List<ProvinceBean> selectList);
        void resetFilterStatus();
    }
}
