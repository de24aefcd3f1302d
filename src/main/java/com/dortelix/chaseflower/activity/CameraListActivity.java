/*
 * Shows a fixed list of cameras passed in by the caller, with no network load.
 * getRequestObservable returns null, pull-to-refresh is turned off, and genAdapter fills the
 * adapter from the list that getFarmIntent read from the Intent. Tapping a row converts that
 * CameraBean into a CameraInfoListBean.DataBean and opens CamaraDetailActivity, using a token read
 * from SPUtil at the moment of the tap.
 */
package com.dortelix.chaseflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.MvcListActivity;
import com.dortelix.chaseflower.adapter.CameraListAdapter;
import com.dortelix.chaseflower.ui.common.bean.CameraBean;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.scaffold.util.SPUtil;
import com.mobile.farm.camera.bean.CameraInfoListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CameraListActivity extends MvcListActivity<CameraBean> {

    @BindView(R.id.back_view)
    ImageView mBackView;
    @BindView(R.id.tv_title_center)
    MediumTextView mTvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;

    private CameraListAdapter mCameraListAdapter;

    /**
     * Filled only from the Intent's "data" extra, and it is the only data source for the adapter.
     */
    private ArrayList<CameraBean> mCameraBeanList;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        mRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Refresh is off because there is nothing to reload; the list never changes after it is
        // opened.
        mRefreshLayout.setEnableRefresh(false);
        // This uses mCameraListAdapter, so genAdapter must already have been called by the base
        // class before processLogic runs.
        mCameraListAdapter.addFooterView(getFooterView());
        mTvTitleCenter.setText(R.string.title_camera_list);
        setOnClick(mBackView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    public boolean getLazyRequest() {
        return false;
    }

    @Override
    protected View getFooterView() {
        return LayoutInflater.from(this).inflate(R.layout.item_transparent_foot, null);
    }

    @Override
    protected void getFarmIntent(Bundle bundle) {
        super.getFarmIntent(bundle);
        mCameraBeanList = getIntent().getParcelableArrayListExtra("data");
    }

    @Override
    protected Observable<List<CameraBean>> getRequestObservable() {
        return null;
    }

    @Override
    protected BaseQuickAdapter<CameraBean, BaseViewHolder> genAdapter() {
        mCameraListAdapter = new CameraListAdapter();
        // Relies on getFarmIntent having set mCameraBeanList before genAdapter is called.
        mCameraListAdapter.replaceData(mCameraBeanList);
        mCameraListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CameraBean item = mCameraListAdapter.getItem(position);
                if(item != null){
                    CameraInfoListBean.DataBean dataBean = new CameraInfoListBean.DataBean();
                    // The serial number is used both as the name, which becomes the detail
                    // screen's title, and as the number; the gateway number becomes the gateway
                    // id.
                    dataBean.setName(item.getSerialNo());
                    dataBean.setNumber(item.getSerialNo());
                    dataBean.setChannel(item.getChannel());
                    dataBean.setGatewayId(item.getGatewayNo());
                    // The token is read from preferences when the row is tapped, not passed to
                    // this activity, so it reflects whatever was saved most recently.
                    CamaraDetailActivity.startMe(CameraListActivity.this,dataBean,SPUtil.getString("camaraToken"));
                }
            }
        });
        return mCameraListAdapter;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    public static void startMe(Context context,List<CameraBean> beanList) {
        Intent intent = new Intent(context, CameraListActivity.class);
        // A new ArrayList is made because the Parcelable extra requires an ArrayList; beanList
        // must not be null, or the copy constructor throws a NullPointerException.
        intent.putParcelableArrayListExtra("data", new ArrayList<>(beanList));
        context.startActivity(intent);
    }
}
