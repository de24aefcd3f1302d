/*
 * Fills a 6-column grid with plate strings from one of two string-array resources, chosen by the
 * TYPE_FLAG argument, and passes the tapped string to the parent PlateChooseDialog.
 * onActivityCreated reads the type and the parent, builds the grid and then loads the data, so the
 * adapter exists before replaceData runs. When the strings do not fill whole rows, blank items pad
 * the list so the trailing operate item takes the last cell of the final row. Tapping that item or
 * a blank calls deletePlat.
 */
package com.dortelix.ui.widget.plate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.ui.R;
import com.dortelix.ui.widget.plate.PlateChooseDialog;
import com.dortelix.ui.widget.plate.adapter.PlateChooseAdapter;
import com.dortelix.ui.widget.plate.bean.PlateBean;
import com.dortelix.ui.widget.plate.divider.PlateGridDivider;

import java.util.ArrayList;
import java.util.List;

public class PlateChooseFragment extends Fragment {
    public static final int TYPE_PLATE_PRINCE = 1;
    public static final int TYPE_PLATE_CITY = 2;

    /**
     * Argument key for the type; a missing value reads as 1, TYPE_PLATE_PRINCE.
     */
    public static final String TYPE_FLAG = "type_flag";

    private RecyclerView mRecyclerView;

    private int currentType;

    private PlateChooseAdapter mAdapter;

    /**
     * Set only when the parent fragment is a PlateChooseDialog; otherwise clicks do nothing.
     */
    private PlateChooseDialog mChooseDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plate_choose_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
    }

    private void setUpRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 6);
        mRecyclerView.setLayoutManager(mgr);
        // A 1-pixel divider; PlateGridDivider needs the GridLayoutManager set above to find rows
        // and columns.
        PlateGridDivider divider = new PlateGridDivider(1, getResources().getColor(R.color.line_divider));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new PlateChooseAdapter();
        mRecyclerView.setAdapter(mAdapter);

        /*设置条目点击监听器*/
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlateBean plateBean = mAdapter.getItem(position);
                if (mChooseDialog != null) {
                    // Only a number item with non-empty text counts as a choice; a blank padding
                    // item or the operate item falls through to deletePlat.
                    if (plateBean.getItemType() == 2048 && !TextUtils.isEmpty(plateBean.getContent())) {
                        if (currentType == TYPE_PLATE_PRINCE) {
                            mChooseDialog.setChoosePlatPrince(plateBean.getContent());
                        } else {
                            mChooseDialog.setChoosePlatCity(plateBean.getContent());
                        }
                    } else {
                        mChooseDialog.deletePlat();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here, so the fragment needs its arguments set before it
        // is attached.
        currentType = getArguments().getInt(TYPE_FLAG, 1);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PlateChooseDialog) {
            mChooseDialog = (PlateChooseDialog) parentFragment;
        }
        // Must come before fetchDataSource, which writes into the adapter created here.
        setUpRecyclerView();
        fetchDataSource();
    }

    //获取数据
    private void fetchDataSource() {
        List<PlateBean> plateBeans = new ArrayList<>();
        String[] sourceArray;
        if (currentType == TYPE_PLATE_PRINCE) {
            sourceArray = getResources().getStringArray(R.array.plate_prince_array);
        } else {
            sourceArray = getResources().getStringArray(R.array.plate_city_array);
        }
        for (String source : sourceArray) {
            PlateBean plateBean = new PlateBean();
            plateBean.setContent(source);
            plateBeans.add(plateBean);
        }

        //构造显示数据，当剩余数量不能整行时，需要进行补空和添加操作
        int remainderCount = sourceArray.length % 6;
        if (remainderCount > 0) {
            int add = 6 - remainderCount;
            for (int i = 0; i < add - 1; i++) {
                PlateBean plateBean = new PlateBean();
                plateBeans.add(plateBean);
            }
        }

        //添加操作栏
        PlateBean plateBean = new PlateBean();
        plateBean.setItemType(2304);
        plateBeans.add(plateBean);
        mAdapter.replaceData(plateBeans);
    }
}
