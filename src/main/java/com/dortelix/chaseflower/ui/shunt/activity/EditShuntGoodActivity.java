/*
 * Lets the user choose one cargo name from a fetched code list and enter an optional count plus a
 * minimum and maximum weight, then returns them under "result_data". When earlier picks arrive in
 * "data", the text fields are filled at once and the name is reselected when the list arrives. An
 * EditWatcher over the three fields shows a hint under each blank field and rechecks the button,
 * which needs a chosen name and at least one weight. handleSelect parses the entries and puts the
 * two weights in order before returning.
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
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.config.code.RequestCodeListener;
import com.dortelix.chaseflower.enums.CodeEnumType;
import com.dortelix.chaseflower.ui.shunt.adapter.ShuntGoodNameAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.SelectShuntGoodBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.ui.util.EditWatcher;

import java.util.List;

import butterknife.BindView;

public class EditShuntGoodActivity extends FlowerMvpActivity {
    @BindView(R.id.btn_operate)
    TextView mBtnOperate;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.count_view)
    EditText mCountView;//货物数量
    @BindView(R.id.count_hint_view)
    TextView mCountHintView;//货物数量非必填提示
    @BindView(R.id.count_unit_view)
    TextView mCountUnitView;//货物数量单位
    @BindView(R.id.min_weight_view)
    EditText mMinWeightView;//最小重量
    @BindView(R.id.min_weight_hint_view)
    TextView mMinWeightHintView;//最小重量非必填提示
    @BindView(R.id.max_weight_view)
    EditText mMaxWeightView;//最大重量
    @BindView(R.id.max_weight_hint_view)
    TextView mMaxWeightHintView;//最大重量非必填提示


    private ShuntGoodNameAdapter mAdapter;
    private SelectShuntGoodBean mSelectBean;

    /**
     * Holds the adapter's own list item, so clearing its flag updates the grid.
     */
    private CodeBean mSelectGood;//已选择的货物名称

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(R.string.good_info_str);
        setBackImageSource(R.mipmap.icon_close_black);
        setRootLayoutColor(R.color.white);
        setTitleDividerVisible(false);
    }

    @Override
    protected void getFarmIntent(Bundle extras) {
        super.getFarmIntent(extras);

        mSelectBean = (SelectShuntGoodBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_edit_shunt_good_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        setOnClick(mBtnOperate, view -> handleSelect());

        // The callback ignores its flag and recomputes the hints and the button from the current
        // field text.
        EditWatcher allWatcher = new EditWatcher(null, new TextView[]{mCountView, mMinWeightView, mMaxWeightView});
        allWatcher.setCheckOkListener(new EditWatcher.onCheckOkListener() {
            @Override
            public void checkEnableOk(boolean isENable) {

                String countStr = mCountView.getText().toString().trim();
                String minWeightStr = mMinWeightView.getText().toString().trim();
                String maxWeightStr = mMaxWeightView.getText().toString().trim();
                if (TextUtils.isEmpty(countStr)){
                    mCountHintView.setVisibility(View.VISIBLE);
                }else {
                    mCountHintView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(minWeightStr)){
                    mMinWeightHintView.setVisibility(View.VISIBLE);
                }else {
                    mMinWeightHintView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(maxWeightStr)){
                    mMaxWeightHintView.setVisibility(View.VISIBLE);
                }else {
                    mMaxWeightHintView.setVisibility(View.GONE);
                }


                changeSubmitStatus();
            }
        });
    }

    /**
     * Blank fields leave the bean's defaults unset.
     */
    private void handleSelect() {
        SelectShuntGoodBean data = new SelectShuntGoodBean();

        data.setGoodBean(mSelectGood);


        String countStr = mCountView.getText().toString().trim();
        String minWeightStr = mMinWeightView.getText().toString().trim();
        String maxWeightStr = mMaxWeightView.getText().toString().trim();

        if (!TextUtils.isEmpty(countStr)){
            // parseInt throws on text that is not a whole number within int range, such as "12.5".
            int amount = Integer.parseInt(countStr);
            data.setAmount(amount);
        }

        if (!TextUtils.isEmpty(minWeightStr)){
            int minWeight = Integer.parseInt(minWeightStr);
            data.setMinWeight(minWeight);
        }

        if (!TextUtils.isEmpty(maxWeightStr)){
            int maxWeight = Integer.parseInt(maxWeightStr);
            // A minimum of 0 counts the same as a blank minimum. For example, min 5 with max 10
            // gives 5/10, min 10 with max 5 swaps to 5/10, and min 5 with max 5 gives 5 with max
            // 0. A blank min with max 8 stores 8 as the minimum and leaves the maximum unset.
            if (data.getMinWeight() == 0){
                data.setMinWeight(maxWeight);
            }else {
                //如果大于minWeight，说明写的是较大的
                if(maxWeight> data.getMinWeight()){
                    data.setMaxWeight(maxWeight);
                }else if(maxWeight < data.getMinWeight()){
                    //如果小于minWeight，则要进行互换
                    int minWeight = data.getMinWeight();
                    data.setMinWeight(maxWeight);
                    data.setMaxWeight(minWeight);
                }else {
                    //等于的话，maxWeight置0
                    data.setMaxWeight(0);
                }
            }

        }

        Intent intent = getIntent();
        intent.putExtra("result_data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The count is optional, so only the name and the weights decide the button.
     */
    private void changeSubmitStatus() {
        String minWeightStr = mMinWeightView.getText().toString().trim();
        String maxWeightStr = mMaxWeightView.getText().toString().trim();

        if (mSelectGood != null && (!TextUtils.isEmpty(minWeightStr) || !TextUtils.isEmpty(maxWeightStr))) {
            mBtnOperate.setEnabled(true);
        } else {
            mBtnOperate.setEnabled(false);
        }


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setUpRecyclerView();
        // The fields are filled before the fetch. Each number is written with +"", so a stored 0
        // appears as "0" and counts as filled, except a max of 0, which stays blank.
        if(mSelectBean != null){
            // The fields are filled before the fetch. Each number is written with +"", so a stored
            // 0 appears as "0" and counts as filled, except a max of 0, which stays blank.
            initSelectView();
        }
        fetchGoodSource();
    }

    private void initSelectView() {
        mCountView.setText(mSelectBean.getAmount()+"");
        mMinWeightView.setText(mSelectBean.getMinWeight()+"");
        mMaxWeightView.setText(mSelectBean.getMaxWeight() == 0 ? "" : mSelectBean.getMaxWeight()+"");
    }

    /**
     * Only called when mSelectBean is non-null. It matches by code and stores the fetched item,
     * which also shows the unit label.
     */
    private void initSelectGood(List<CodeBean> list) {
        if(mSelectBean.getGoodBean() == null){
            return;
        }

        CodeBean selectGood = mSelectBean.getGoodBean();
        for (CodeBean codeBean : list) {
            if (TextUtils.equals(codeBean.getCode(), selectGood.getCode())) {
                codeBean.setSelect(true);
                mSelectGood = codeBean;

                refreshSelectGoodTitle();

                break;
            }
        }
    }

    private void refreshSelectGoodTitle(){
        // The unit label is hidden when no name is chosen or the value has fewer than two "_"
        // parts.
        if(mSelectGood == null){
            mCountUnitView.setVisibility(View.GONE);
            return;
        }

        //7_个
        String value = mSelectGood.getValue();
        String[] valueArr = value.split("_");
        if(valueArr.length >= 2){
            String unit = valueArr[1];
            mCountUnitView.setVisibility(View.VISIBLE);
            mCountUnitView.setText("("+unit+")");
        }else {
            mCountUnitView.setVisibility(View.GONE);
        }
    }

    private void fetchGoodSource() {
        GetDataUtils.getSourceByType(this, CodeEnumType.CODE_TYPE.TYPE_CARGO_NAME.codeType, new RequestCodeListener() {
            @Override
            public void requestCodeOk(List<CodeBean> list) {
                // The button is rechecked here, because the weights were filled before the chosen
                // name was known.
                if(mSelectBean != null){
                    initSelectGood(list);

                    changeSubmitStatus();
                }

                mAdapter.replaceData(list);
            }
        });
    }

    private void setUpRecyclerView() {
        mAdapter = new ShuntGoodNameAdapter();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_good_name) {
                    CodeBean codeBean = (CodeBean) mAdapter.getItem(position);
                    // Tapping the chosen name clears it, and tapping another moves the selection.
                    // Either way, the unit label and the button are refreshed.
                    if (mSelectGood != null && TextUtils.equals(mSelectGood.getCode(), codeBean.getCode())) {
                        mSelectGood.setSelect(false);
                        mSelectGood = null;
                    } else {
                        if(mSelectGood != null){
                            mSelectGood.setSelect(false);
                        }

                        codeBean.setSelect(true);
                        mSelectGood = codeBean;
                    }

                    mAdapter.notifyDataSetChanged();

                    refreshSelectGoodTitle();

                    changeSubmitStatus();
                }

            }
        });
    }


    /**
     * The screen is started from the fragment's host activity, so the result goes to that
     * activity's onActivityResult with this requestCode.
     */
    public static void startMe(Fragment fragment, int requestCode, SelectShuntGoodBean data) {
        Intent intent = new Intent(fragment.getActivity(), EditShuntGoodActivity.class);
        if (data != null) {
            intent.putExtra("data", data);
        }
        fragment.getActivity().startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_anim_no);
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation runs on every exit, including after handleSelect.
        overridePendingTransition(0, R.anim.activity_bottom_close);
    }

}
