/*
 * Lets the user pick one truck use, up to three truck lengths and up to three truck types from
 * three config lists fetched through GetDataUtils, then hands the picks back to the caller.
 * startMe opens the screen for a result with an optional "data" extra of earlier picks, which
 * getFarmIntent reads into mSelectBean. processLogic builds the three grids first and then
 * requests the lists. Each list's callback marks the items whose conCode matches an earlier pick
 * and stores them in mSelectUse, mSelectLength or mSelectType, which the grid click handlers then
 * edit. changeSubmitStatus enables the button once all three have a pick, and handleSelect returns
 * them under "result_data".
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.shunt.adapter.ShuntCarTypeAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntCarBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.global.farm.scaffold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class EditShuntCarActivity extends FlowerMvpActivity {

    @BindView(R.id.btn_operate)
    TextView mBtnOperate;
    @BindView(R.id.use_recyclerview)
    RecyclerView mUseRecyclerView;//车辆用途
    @BindView(R.id.length_recyclerview)
    RecyclerView mLengthRecyclerView;//长度要求
    @BindView(R.id.style_recyclerview)
    RecyclerView mStyleRecyclerView;//车型

    /**
     * Created in setUpRecyclerView and filled by replaceData in the fetch callbacks, so they must
     * exist before any fetch starts.
     */
    private ShuntCarTypeAdapter mUseAdapter;
    private ShuntCarTypeAdapter mLengthAdapter;
    private ShuntCarTypeAdapter mStyleAdapter;
    /**
     * Earlier picks from the caller. It is null when startMe got no data, and then the first use
     * is preselected while lengths and types start empty.
     */
    private SelectShuntCarBean mSelectBean;

    /**
     * Holds the adapter's own list item, so setSelect on it changes the item the grid draws.
     */
    private ConfigBean mSelectUse;//已选择的车辆用途

    /**
     * Both caps are checked only in the tap handlers. Restoring earlier picks adds every match
     * without checking them.
     */
    private int maxLengthChoose = 3;//最多可以选长度条件
    private int maxTypeChoose = 3;//最多可以选车型条件
    /**
     * The tap handlers toggle with contains and remove, which compare entries with
     * ConfigBean.equals.
     */
    private List<ConfigBean> mSelectLength = new ArrayList<>();//已选择的长度要求
    private List<ConfigBean> mSelectType = new ArrayList<>();//已选择的车型

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.car_style_str);
        setBackImageSource(R.mipmap.icon_close_black);
        setRootLayoutColor(R.color.white);
        setTitleDividerVisible(false);
    }

    @Override
    protected void getFarmIntent(Bundle extras) {
        super.getFarmIntent(extras);

        // Null when startMe was given null data.
        mSelectBean = (SelectShuntCarBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_shunt_car_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mBtnOperate, view -> handleSelect());
    }

    /**
     * The result bean gets the live selection lists themselves, not copies.
     */
    private void handleSelect() {
        SelectShuntCarBean data = new SelectShuntCarBean();
        data.setUseType(mSelectUse);
        data.setTruckTypeList(mSelectType);
        data.setTruckLengthList(mSelectLength);

        // Reuses the intent that started this screen, so the incoming "data" extra travels back
        // alongside "result_data".
        Intent intent = getIntent();
        intent.putExtra("result_data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The adapters must be built before the fetches, because each callback calls replaceData
        // on one of them.
        setUpRecyclerView();
        fetchTypeSource();
    }

    private void fetchTypeSource() {
        fetchUseTypeSource();
        fetchLengthTypeSource();
        fetchStyleTypeSource();
    }

    private void fetchUseTypeSource() {
        // With an earlier use, it is reselected by conCode. Without one, the first item is
        // preselected, so a fresh screen starts with one use chosen. An empty list leaves
        // mSelectUse null.
        GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK_USE.configType, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> configBeans) {
                if (mSelectBean != null && mSelectBean.getUseType() != null) {
                    initSelectUseType(configBeans, mSelectBean.getUseType());
                } else {
                    if (configBeans.size() > 0) {
                        initSelectUseType(configBeans, configBeans.get(0));
                    }
                }

                // Items are marked before replaceData, so the grid draws the restored selection
                // the first time it shows the list.
                mUseAdapter.replaceData(configBeans);
            }
        });
    }

    /**
     * 初始化已选车辆用途
     */
    private void initSelectUseType(List<ConfigBean> configBeans, ConfigBean selectUseType) {
        // Stores the fetched item rather than the caller's bean, so later taps clear the flag on
        // the item that is shown. If no code matches, mSelectUse keeps its previous value.
        for (ConfigBean configBean : configBeans) {
            if (TextUtils.equals(configBean.getConCode(), selectUseType.getConCode())) {
                configBean.setSelect(true);
                mSelectUse = configBean;
                break;
            }
        }

        changeSubmitStatus();
    }

    private void fetchLengthTypeSource() {
        GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_CAR_LENGTH.configType, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> configBeans) {
                if (mSelectBean != null) {
                    intSelectLengthType(configBeans);
                }

                mLengthAdapter.replaceData(configBeans);
            }
        });
    }

    /**
     * The early return skips changeSubmitStatus, so the button keeps its state. The inner break
     * adds each fetched item at most once. For example, earlier codes A and C with fetched A, B, C
     * mark A and C, and mSelectLength becomes [A, C].
     */
    private void intSelectLengthType(List<ConfigBean> configBeans) {
        if(mSelectBean.getTruckLengthList().size() == 0){
            return;
        }

        List<ConfigBean> codeBeans = mSelectBean.getTruckLengthList();
        for (ConfigBean configBean : configBeans) {
            for (ConfigBean codeBean : codeBeans) {
                if (TextUtils.equals(configBean.getConCode(), codeBean.getConCode())) {
                    configBean.setSelect(true);
                    mSelectLength.add(configBean);
                    break;
                }
            }
        }

        changeSubmitStatus();
    }

    /**
     * Works the same way as intSelectLengthType, but for truck types and mSelectType.
     */
    private void intSelectTypeSource(List<ConfigBean> configBeans) {
        if(mSelectBean.getTruckTypeList().size() == 0){
            return;
        }

        List<ConfigBean> codeBeans = mSelectBean.getTruckTypeList();
        for (ConfigBean configBean : configBeans) {
            for (ConfigBean codeBean : codeBeans) {
                if (TextUtils.equals(configBean.getConCode(), codeBean.getConCode())) {
                    configBean.setSelect(true);
                    mSelectType.add(configBean);
                    break;
                }
            }
        }

        changeSubmitStatus();
    }

    private void fetchStyleTypeSource() {
        GetDataUtils.getConfigByType(this, ConfigEnumType.CONFIG_TYPE.TYPE_TRUCK.configType, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> configBeans) {
                if (mSelectBean != null) {
                    intSelectTypeSource(configBeans);
                }

                mStyleAdapter.replaceData(configBeans);
            }
        });
    }

    private void setUpRecyclerView() {
        setUseRecyclerView();
        setLengthRecyclerView();
        setmStyleRecyclerView();
    }

    /**
     * The three fetch callbacks can finish in any order and each one calls this. For example, a
     * use and two types with no length keeps the button disabled.
     */
    private void changeSubmitStatus() {
        if (mSelectUse != null && mSelectType.size()>0 && mSelectLength.size() >0) {
            mBtnOperate.setEnabled(true);
        } else {
            mBtnOperate.setEnabled(false);
        }
    }

    /**
     * Use options are laid out in a two-column grid. The length and type grids use four columns.
     */
    private void setUseRecyclerView() {
        mUseAdapter = new ShuntCarTypeAdapter();
        mUseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mUseRecyclerView.setLayoutManager(gridLayoutManager);
        mUseRecyclerView.setAdapter(mUseAdapter);
        mUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the label (tv_good_name) change the selection. Taps elsewhere on the
                // row are ignored.
                if (view.getId() == R.id.tv_good_name) {
                    ConfigBean configBean = (ConfigBean) mUseAdapter.getItem(position);
                    // Tapping the chosen use clears it, which disables the button. Tapping another
                    // use moves the selection and clears the old flag first.
                    if (mSelectUse != null && TextUtils.equals(mSelectUse.getConCode(), configBean.getConCode())) {
                        mSelectUse.setSelect(false);
                        mSelectUse = null;
                    } else {
                        if (mSelectUse != null) {
                            mSelectUse.setSelect(false);
                        }
                        configBean.setSelect(true);
                        mSelectUse = configBean;
                    }

                    // A full refresh redraws both the newly selected row and the previously
                    // selected row.
                    mUseAdapter.notifyDataSetChanged();

                    changeSubmitStatus();
                }

            }
        });
    }

    private void setLengthRecyclerView() {
        mLengthAdapter = new ShuntCarTypeAdapter();
        mLengthAdapter.setUseConCode(true);
        mLengthRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mLengthRecyclerView.setLayoutManager(gridLayoutManager);
        mLengthRecyclerView.setAdapter(mLengthAdapter);
        mLengthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_good_name) {
                    ConfigBean configBean = (ConfigBean) mLengthAdapter.getItem(position);
                    // Tapping a chosen length removes it. With three already chosen, tapping a
                    // fourth shows a toast and returns before the refresh, so nothing changes.
                    if (mSelectLength.contains(configBean)) {
                        configBean.setSelect(false);
                        mSelectLength.remove(configBean);
                    } else {
                        if (mSelectLength.size() >= maxLengthChoose) {
                            ToastUtil.show(R.string.car_length_max_tip_str);
                            return;
                        }

                        configBean.setSelect(true);
                        mSelectLength.add(configBean);
                    }

                    mLengthAdapter.notifyDataSetChanged();

                    changeSubmitStatus();
                }
            }
        });
    }

    private void setmStyleRecyclerView() {
        mStyleAdapter = new ShuntCarTypeAdapter();
        mStyleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mStyleRecyclerView.setLayoutManager(gridLayoutManager);
        mStyleRecyclerView.setAdapter(mStyleAdapter);
        mStyleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_good_name) {
                    ConfigBean configBean = (ConfigBean) mStyleAdapter.getItem(position);
                    // Uses the same toggle and cap as lengths, but with maxTypeChoose and
                    // mSelectType.
                    if (mSelectType.contains(configBean)) {
                        configBean.setSelect(false);
                        mSelectType.remove(configBean);
                    } else {
                        if (mSelectType.size() >= maxTypeChoose) {
                            ToastUtil.show(R.string.car_style_max_tip_str);
                            return;
                        }

                        configBean.setSelect(true);
                        mSelectType.add(configBean);
                    }

                    mStyleAdapter.notifyDataSetChanged();

                    changeSubmitStatus();
                }
            }
        });
    }

    /**
     * The screen is started from the fragment's host activity, so the result reaches that
     * activity's onActivityResult with this requestCode.
     */
    public static void startMe(Fragment fragment, int requestCode, SelectShuntCarBean data) {
        Intent intent = new Intent(fragment.getActivity(), EditShuntCarActivity.class);
        if (data != null) {
            intent.putExtra("data", data);
        }
        fragment.getActivity().startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_anim_no);
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation runs on every exit, whether by back or after handleSelect.
        overridePendingTransition(0, R.anim.activity_bottom_close);
    }

}
