/*
 * Shows a four-column grid of the cities of one province passed in the arguments, lets the user
 * pick up to five of them or a single "whole province" entry with id -10, and reports every change
 * to a parent FilterRegionFragment. The province and its earlier choices are read in
 * getFarmArguments; processLogic then builds the adapter and loads the cities from DBManager,
 * marking the earlier choices. selectSource holds the current selection and is shared by the click
 * handler, clearAllSelectStatus and removceChooseCity.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ProvinceBean;
import com.dortelix.chaseflower.ui.filter.adapter.FilterCityAdatper;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class FilterCityFragment extends MvcFragment {

    /**
     * Current selection; it starts as the province's city list and is rebuilt from the database
     * instances in getChooseProviceCity.
     */
    private List<City> selectSource = new ArrayList<>();

    public static final String CHOOSE_PROVINCE = "chooseProvince";
    private final int MAX_CHOOSE_CITY = 5;
    private ProvinceBean chooseProvince;
    private FilterCityAdatper mAdapter;
    private FilterRegionFragment regionFragment;
    private City allProvinceCity;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_filter_city_layout;
    }

    @Override
    protected void getFarmArguments(Bundle args) {
        super.getFarmArguments(args);
        // Expects a ProvinceBean under CHOOSE_PROVINCE; if it is missing, the next line fails.
        chooseProvince = (ProvinceBean) getArguments().getSerializable(CHOOSE_PROVINCE);
        selectSource = chooseProvince.getCityList();
    }

    @BindView(R.id.recyclevview)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_provice)
    TextView mProviceView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Fragment fragment = getParentFragment();
        // When the parent is another type, regionFragment stays null and both the back action and
        // the selection callbacks do nothing.
        if (fragment instanceof FilterRegionFragment) {
            regionFragment = (FilterRegionFragment) fragment;
        }
        mProviceView.setText(chooseProvince.getShortname());
    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(R.id.btn_back, v -> {
            if (regionFragment != null) regionFragment.backToProvince();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The adapter must exist before getChooseProviceCity calls replaceData on it.
        setUpRecyclerView();
        getChooseProviceCity();
    }

    /**
     * 清除所有选中状态
     */
    public void clearAllSelectStatus() {
        // With no adapter yet, only the list is emptied and no city flags are reset.
        selectSource.clear();
        if (mAdapter != null) {
            for (City city : mAdapter.getData()) {
                city.setSelect(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removceChooseCity(City removceCity) {
        // Matching uses City equality; the flag is cleared on the stored instance, which after
        // loading is the one the adapter displays.
        if (selectSource.contains(removceCity)) {
            int index = selectSource.indexOf(removceCity);
            City removceTarget = selectSource.get(index);
            selectSource.remove(removceCity);
            if (mAdapter != null) {
                removceTarget.setSelect(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setUpRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FilterCityAdatper();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                City clickCity = mAdapter.getItem(position);
                if (clickCity != null) {
                    // Example: with five cities chosen, tapping a sixth unselected city returns
                    // with nothing changed, while deselecting or tapping the -10 entry still
                    // works.
                    if (clickCity.getId() != -10 && !clickCity.isSelect() && selectSource.size() == MAX_CHOOSE_CITY)
                        return;
                    clickCity.setSelect(!clickCity.isSelect());

                    // Choosing the whole-province entry clears every other choice, then re-marks
                    // itself because clearAllSelectStatus reset its flag; it is added to the
                    // emptied list below.
                    if (clickCity.getId() == -10){
                        if(clickCity.isSelect()){
                            clearAllSelectStatus();
                            clickCity.setSelect(true);
                            allProvinceCity = clickCity;
                        }
                    }else {
                        // Choosing or clearing any real city drops the whole-province entry, so
                        // the two kinds are never selected together.
                        if(allProvinceCity != null && allProvinceCity.isSelect()){
                            allProvinceCity.setSelect(false);
                            if (selectSource.contains(allProvinceCity)) {
                                selectSource.remove(allProvinceCity);
                            }
                        }
                    }
                    if (clickCity.isSelect()) {
                        if (!selectSource.contains(clickCity)) {
                            selectSource.add(clickCity);
                        }
                    } else {
                        if (selectSource.contains(clickCity)) {
                            selectSource.remove(clickCity);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (regionFragment != null) {
                        // The parent receives the province with the current selection after every
                        // accepted tap.
                        chooseProvince.setCityList(selectSource);
                        regionFragment.confirmCityChoose(chooseProvince);
                    }
                }
            }
        });
    }

    private void getChooseProviceCity() {
        List<City> provinceCity = DBManager.getInstance(mActivity).searchCityByProvinceId(chooseProvince.getId() + "");
        City city = new City();
        city.setId(-10);
        city.setShortname(getResources().getString(R.string.all_provice_str));
        // The sentinel goes to position 0 so it appears first in the grid.
        provinceCity.add(0, city);
        List<City> newSelectSource = new ArrayList<>();
        for (City c : provinceCity) {
            // Earlier choices are matched by equality and replaced by the database instances, so
            // later flag changes reach the objects the adapter shows.
            if (selectSource.contains(c)) {
                c.setSelect(true);
                newSelectSource.add(c);
                if(c.getId() == -10){
                    allProvinceCity = c;
                }
            }
        }
        selectSource = newSelectSource;
        mAdapter.replaceData(provinceCity);
    }
}
