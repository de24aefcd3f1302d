/*
 * Shows the saved shunt addresses of one address type and returns the tapped entry to the caller
 * as "result_data". getFarmIntent reads the type and the currently selected book id. The
 * overridden hooks give the list base class its views, an adapter that highlights that id, and a
 * request filtered by the type. startMe opens the screen with a bottom-enter animation, and
 * finish() closes it with a bottom-close one.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.list.MvpTitleSampleListActivity;
import com.dortelix.chaseflower.api.ShuntApi;
import com.dortelix.chaseflower.enums.ShuntEnumType;
import com.dortelix.chaseflower.ui.shunt.adapter.ShuntAddressBookAdapter;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntAddressBookBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * des: 地址簿
 */
public class ShuntAddressBookActivity extends MvpTitleSampleListActivity<ShuntAddressBookBean> {

    RecyclerView mRecyclerView;

    SmartRefreshLayout mRefreshLayout;
    private int mAddressType;
    private ShuntAddressBookAdapter mAdapter;
    private long bookId;

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        // Falls back to the send type when no "operate_type" is given; the type picks the
        // empty-list text and is sent as addressType.
        mAddressType = getIntent().getIntExtra("operate_type", ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type);
        // -1 when the caller passed no id; it is handed unchanged to setSelectBook.
        bookId = getIntent().getLongExtra("id",-1);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBackImageSource(R.mipmap.icon_close_black);
        setTitleStr(R.string.address_book_str);
        setTitleDividerVisible(false);
        // Only the send type gets the load-address empty text; every other type value gets the
        // unload text.
        if (mAddressType == ShuntEnumType.SHUNT_ADDRESS_TYPE.ADDRESS_TYPE_SEND.type) {
            //发货地址空界面
            mPresenter.getDefaultEmptyView().setTextResId(R.string.shunt_load_address_emtpy_tip);
        } else {
            mPresenter.getDefaultEmptyView().setTextResId(R.string.shunt_unload_address_empty_tip);
        }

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
    public BaseQuickAdapter<ShuntAddressBookBean, BaseViewHolder> genAdapter() {
        mAdapter = new ShuntAddressBookAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped entry and returns it at once, so the highlight is visible
                // only until the screen closes.
                ShuntAddressBookBean data = mAdapter.getItem(position);
                mAdapter.setSelectBook(data.getBookId());
                mAdapter.notifyDataSetChanged();
                handleSelectOperate(data);
            }
        });
        mAdapter.setSelectBook(bookId);
        return mAdapter;
    }

    private void handleSelectOperate(ShuntAddressBookBean data) {
        // Reuses the launching Intent, so "operate_type" and "id" go back alongside "result_data".
        Intent intent = getIntent();
        intent.putExtra("result_data",data);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public Observable<List<ShuntAddressBookBean>> getRequestObservable() {
        ApiParams params = new ApiParams();
        // Concatenating with "" turns the int into its decimal text, so a type value of 1 is sent
        // as "1".
        params.with("addressType", "" + mAddressType);
        return ApiEngine.getInstance().getProxy(ShuntApi.class).fetchShuntAddressList("https://gateway.service.example/fc-bee/mobile/shunt-address/list", params);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_smart_refresh_layout;
    }

    /**
     * Calls overridePendingTransition right after startActivityForResult, so the bottom-enter
     * animation applies to this opening.
     */
    public static void startMe(Activity activity,int requestCode,int operateType,long id) {
        Intent intent = new Intent(activity, ShuntAddressBookActivity.class);
        intent.putExtra("operate_type", operateType);
        intent.putExtra("id",id);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter,R.anim.activity_anim_no);
    }

    @Override
    public void finish() {
        // Every close path, whether a row tap or the back icon, goes through here, so the
        // bottom-close animation is applied to each exit.
        super.finish();
        overridePendingTransition(0,R.anim.activity_bottom_close);
    }
}
