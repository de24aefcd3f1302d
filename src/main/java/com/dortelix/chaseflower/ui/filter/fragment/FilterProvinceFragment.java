/*
 * Shows every province from the local database in a four-column grid and flags those found in the
 * selection list passed in the "SELECT_DATA" argument. On load, each database province equal to a
 * selected one is marked and takes that entry's city list. The selection is then rebuilt from
 * these same database objects. Tapping a province asks the parent FilterRegionFragment to open its
 * city list. The parent calls removeProvince, modifyChooseCity and clearAllSelectStatus to keep
 * the grid in step with tags removed elsewhere.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ProvinceBean;
import com.dortelix.chaseflower.ui.filter.adapter.FilterProvinceAdapter;
import com.dortelix.chaseflower.util.db.DBManager;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterProvinceFragment extends MvcFragment {

    RecyclerView mRecyclerView;
    private FilterProvinceAdapter mAdapter;
    private List<ProvinceBean> selectSource = new ArrayList<>();
    /**
     * Stays null if this fragment is not hosted by a FilterRegionFragment, in which case province
     * taps do nothing.
     */
    private FilterRegionFragment regionFragment;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_filter_province_layout;
    }

    @Override
    protected void getFarmArguments(Bundle arguments) {
        super.getFarmArguments(arguments);
        // The argument is cast unchecked to a province list; all lookups against it use
        // ProvinceBean equality (contains and indexOf).
        selectSource = (List<ProvinceBean>) getArguments().getSerializable("SELECT_DATA");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof FilterRegionFragment){
            regionFragment = (FilterRegionFragment)parentFragment;
        }
    }

    public void clearAllSelectStatus(){
        if(null != mAdapter){
            List<ProvinceBean> dataSource = mAdapter.getData();
            // Only the selected flags are reset; each province keeps its city list.
            for(ProvinceBean provinceBean: dataSource){
                provinceBean.setSelect(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setUpRecyclerView();
        getAllProvince();
    }

    /**
     * Looks the province up by equality, so the argument may be a different object from the one
     * held. The held entry is then unflagged and its cities emptied, which redraws its grid cell
     * as unselected. That update happens only once the adapter exists; the entry is dropped from
     * the list either way.
     */
    public void removeProvince(ProvinceBean provinceBean){
        if(selectSource.contains(provinceBean)){
            int index = selectSource.indexOf(provinceBean);
            // The held entry is read before removal because remove() discards the only list
            // reference to it.
            ProvinceBean temporary = selectSource.get(index);
            selectSource.remove(provinceBean);
            if(null != mAdapter){
                if(temporary != null){
                    temporary.setSelect(false);
                    temporary.setCityList(new ArrayList<>());
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 修改了已选中的城市
     */
    public void modifyChooseCity(ProvinceBean provinceBean){
        if(selectSource.contains(provinceBean)){
            int index = selectSource.indexOf(provinceBean);
            ProvinceBean temporary = selectSource.get(index);
            // The province stays selected; only its chosen cities are replaced, which the grid can
            // reflect after notifyDataSetChanged.
            temporary.setCityList(provinceBean.getCityList());
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setUpRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FilterProvinceAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean provinceBean = mAdapter.getItem(position);
                // Both guards are needed: getItem may return null for a stale position, and
                // regionFragment is null outside a region filter.
                if (provinceBean != null && regionFragment != null) {
                    regionFragment.switchToCity(provinceBean);
                }
            }
        });
    }

    private void getAllProvince(){
        DBManager manager = DBManager.getInstance(mActivity);
        List<ProvinceBean> list = manager.getAllProvinceCity();
        // Example: if the selection holds province A with cities [x, y], the database's A is
        // flagged, given [x, y] and collected. Selected entries that match no database province
        // are left out of the result.
        if(selectSource.size() > 0){
            List<ProvinceBean> resultSource = new ArrayList<>();
            for(ProvinceBean provinceBean: list){
                if(selectSource.contains(provinceBean)){
                    int index = selectSource.indexOf(provinceBean);
                    ProvinceBean temporary = selectSource.get(index);
                    provinceBean.setSelect(true);
                    provinceBean.setCityList(temporary.getCityList());
                    resultSource.add(provinceBean);
                }
            }
            // From here on selectSource holds the very objects the adapter displays, which is why
            // later edits plus notifyDataSetChanged are enough to redraw the grid.
            selectSource = resultSource;
        }
        // The full province list is shown, selected or not; only the flags set above distinguish
        // them.
        mAdapter.replaceData(list);
    }

}
