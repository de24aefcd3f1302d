/*
 * Shows a four-column grid of selectable theme labels loaded through GetDataUtils, with a
 * recommend entry of key "0" put in front. initView builds the grid and adapter before asking for
 * data, so the callback's setNewData has an adapter to fill. Tapping a label marks it selected in
 * the adapter and then passes it, with its position, to the MulLabelOperateListener. A tap on the
 * bottom layout is reported as a separate event. The host supplies the listener and can preset the
 * highlighted theme through setSelectTheme.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.ui.mutualhelp.adapter.MoreThemeAdapter;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.widget.RecycleViewDivider;
import com.global.farm.scaffold.util.UIUtil;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterMulLabelFragment extends MvcFragment {

    RecyclerView mRecyclerView;
    private MoreThemeAdapter mAdapter;
    private List<ConfigBean> mDataSource = new ArrayList<>();
    private MulLabelOperateListener mOperateListener;
    private ConfigBean selectTheme;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_filter_mullabel_layout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The adapter must exist before the request starts, because the callback writes straight
        // into mAdapter.
        initRecycleview();
        GetDataUtils.getMutualHelpTypeSource(mActivity, new RequestConfigListener() {
            @Override
            public void requestConfigOk(List<ConfigBean> configBeans) {
                ConfigBean comendBean = new ConfigBean();
                comendBean.setKey("0");
                comendBean.setValue(mActivity.getString(R.string.tab_recommend_str));
                // The recommend entry is inserted into the list the callback received, so it
                // always occupies grid position 0 and shifts every fetched theme one place right.
                configBeans.add(0, comendBean);
                // The field now refers to the callback's list itself, which is also what the
                // adapter displays.
                mDataSource = configBeans;
                mAdapter.setNewData(mDataSource);
            }
        });
    }

    private void initRecycleview(){
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MoreThemeAdapter();

        // Two 12dp white dividers, one per orientation, space the grid both between rows and
        // between columns.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, UIUtil.dp2px(12), getResources().getColor(R.color.white)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConfigBean configBean = mAdapter.getData().get(position);
                // The highlight is updated before the listener hears of the choice, so the grid
                // already shows the new selection when the host reacts.
                mAdapter.setSelectTheme(configBean);
                mOperateListener.operateMutulLableData(configBean, position);
            }
        });

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Unlike the item tap, this handler checks for a missing listener and then does nothing.
        setOnClick(R.id.bottom_layout, v -> {
            if(mOperateListener != null){
                mOperateListener.operateBottomMulLabelClick();
            }
        });

        // The empty handler still registers the root as clickable, so taps on blank areas are
        // consumed here rather than passing through to views behind the fragment.
        setOnClick(R.id.fragment_root_layout, v ->{

        });
    }

    public void setOperateListener(MulLabelOperateListener listener){
        mOperateListener = listener;
    }

    /**
     * When called before initView has created the adapter, only the field keeps the value and the
     * grid is not updated.
     */
    public void setSelectTheme(ConfigBean selectTheme){
        this.selectTheme = selectTheme;
        if(null != mAdapter){
            mAdapter.setSelectTheme(selectTheme);
        }
    }

    /**
     * Callbacks to the host: one for the bottom layout tap and one for a chosen label with its
     * grid position.
     */
    public interface MulLabelOperateListener{
        void operateBottomMulLabelClick();
        void operateMutulLableData(ConfigBean item, int position);
    }
}
