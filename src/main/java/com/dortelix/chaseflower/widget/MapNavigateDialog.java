/*
 * Shows a bottom dialog that lists which of four fixed navigation apps are installed, then
 * launches the chosen one with a route to a stored coordinate. setNavLatLng stores the destination
 * and builds the list by matching fixed package names against the installed packages, so it has to
 * run before show(). Tapping a row closes the dialog and sends an ACTION_VIEW intent with an
 * app-specific URI, limited to that app's package. A failed launch becomes a toast. When none of
 * the apps is installed, a notice layout is shown instead, and tapping it closes the dialog.
 */
package com.dortelix.chaseflower.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.util.FarmMapToolUtil;
import com.global.farm.scaffold.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航选择弹窗
 */

public class MapNavigateDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Together with height, applied to the dialog window in show(): full width, and only as tall
     * as the content.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.need_install_layout)
    LinearLayout mNeedInstallLayout;

    private MapNavigateAdapter mAdapter;
    /**
     * The adapter and the row click handler share this list, so a row position indexes the same
     * bean that was displayed.
     */
    private List<MapNavBean> mMapNavSource = new ArrayList<>();

    public MapNavigateDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.dialog_map_navigate_layout, null);
        ButterKnife.bind(this,rootView);
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        // Anchors the dialog window to the bottom of the screen.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(rootView);
    }

    /**
     * 筛选出符合条件的导航方式
     */
    private final int MAP_TYPE_GOOGLE = 0;
    /**
     * Like MAP_TYPE_GOOGLE, each value equals the position of its package in initNavigateSource,
     * which stores the list index as the map type; reordering either side sends a tap to the wrong
     * URI branch.
     */
    private final int MAP_TYPE_GAODE = 1;
    private final int MAP_TYPE_BAIDU = 2;
    private final int MAP_TYPE_TENCTENT = 3;
    private void initNavigateSource() {

        List<String> navPacknames = new ArrayList<>();

        // The order here must match navNames and the MAP_TYPE constants, because index i becomes
        // both the row label and the map type.
        navPacknames.add("com.google.android.apps.maps");
        navPacknames.add("com.autonavi.minimap");
        navPacknames.add("com.baidu.BaiduMap");
        navPacknames.add("com.tencent.map");

        List<String> navNames = new ArrayList<>();
        navNames.add(mContext.getResources().getString(R.string.google_navigate_str));
        navNames.add(mContext.getResources().getString(R.string.gaode_navigate_str));
        navNames.add(mContext.getResources().getString(R.string.baidu_navigate_str));
        navNames.add(mContext.getResources().getString(R.string.tencent_navigate_str));

        PackageManager manager = mContext.getPackageManager();

        // Clearing first keeps repeated setNavLatLng calls from listing an app twice.
        mMapNavSource.clear();

        List<PackageInfo> mInstalledNavList =  manager.getInstalledPackages(0);

        if(mInstalledNavList!=null) {
            // Looping over the fixed packages on the outside keeps the rows in this fixed order,
            // whatever order the installed packages come in.
            for (int i = 0; i < navPacknames.size(); i++) {
                String navPack = navPacknames.get(i);
                for (int j = 0; j < mInstalledNavList.size(); j++) {
                    if (TextUtils.equals(navPack, mInstalledNavList.get(j).packageName)) {
                        MapNavBean mNavBean = new MapNavBean();
                        mNavBean.setTitleName(navNames.get(i));
                        mNavBean.setPackname(navPacknames.get(i));
                        mNavBean.setMapType(i);
                        mMapNavSource.add(mNavBean);
                    }
                }
            }
        }

        mNeedInstallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no matching app, the notice replaces the list.
        if (mMapNavSource.size()==0){
            mNeedInstallLayout.setVisibility(View.VISIBLE);
        }else{
            mNeedInstallLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on each call, replacing the previous one with the refreshed list.
        mAdapter = new MapNavigateAdapter(mMapNavSource);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed before any launch, so it closes even when no intent is
                // sent.
                dismiss();
                // Only a latitude above 0 starts navigation; an unset destination (0) or a
                // southern latitude just closes the dialog.
                if (lat>0){
                    MapNavBean mNavBean = mMapNavSource.get(position);
                    try {
                        if (mNavBean.getMapType()==MAP_TYPE_GOOGLE){
                            //谷歌导航
                            FarmLatLng farmLatLng = FarmMapToolUtil.ConverteToGoogle(new FarmLatLng(lat,lng));
                            String destination = farmLatLng.getFarmLat() + "," + farmLatLng.getFarmLng();

                            Uri uri = Uri.parse("google.navigation:q="+destination);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // setPackage makes the chosen app open the URI, without a chooser and
                            // without another app that handles the same scheme.
                            intent.setPackage(mNavBean.getPackname());
                            mContext.startActivity(intent);
                        }else if (mNavBean.getMapType()==MAP_TYPE_GAODE){
                            //高德导航
                            String slat = "&lat=" + lat;
                            String slon = "&lon=" + lng;
                            String sname = "&sourceApplication=" + "苗叔";
                            Uri uri = Uri.parse("androidamap://navi?dev=0&style=2"+ sname+ slat+ slon);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setPackage(mNavBean.getPackname());
                            mContext.startActivity(intent);
                        }else if (mNavBean.getMapType()==MAP_TYPE_BAIDU){
                            //百度导航
                            FarmLatLng farmLatLng = new FarmLatLng(lat,lng);
                            String destination = farmLatLng.getFarmLat() + "," + farmLatLng.getFarmLng();

                            // The coordinate is sent unchanged and declared as gcj02 through
                            // coord_type.
                            Uri uri = Uri.parse("baidumap://map/navi?location="+destination+
                                    "&mode=driving&coord_type=gcj02");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setPackage(mNavBean.getPackname());
                            mContext.startActivity(intent);
                        }else if (mNavBean.getMapType()==MAP_TYPE_TENCTENT){
                            //腾讯导航
                            String destination = lat + "," + lng;

                            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&tocoord="+destination);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setPackage(mNavBean.getPackname());
                            mContext.startActivity(intent);
                        }
                    }catch (Exception e){
                        // Reached for any exception during the launch, for example when no
                        // activity handles the URI; it shows a toast instead of crashing.
                        ToastUtil.show("此导航方式异常，请检查。");
                    }
                }

            }
        });
    }

    private double lat;
    private double lng;
    /**
     * Must be called before show(): it stores the destination, then rebuilds the list and the
     * adapter.
     */
    public void setNavLatLng(double lat,double lng){
        this.lat = lat;
        this.lng = lng;

        initNavigateSource();
    }

    public void show(){
        mDialog.show();
        // Window attributes are applied after show() to give the shown dialog window full width
        // and content height.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }
    public void dismiss(){
        mDialog.dismiss();
    }
    public boolean isShow(){
        return mDialog.isShowing();
    }
    /**
     * Wired to the cancel button by the binding class.
     */
    @OnClick({ R.id.btn_cancel })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (null != mDialog)
                    mDialog.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Fills each row's map_name_view with the bean's title.
     */
    public static class MapNavigateAdapter extends BaseQuickAdapter<MapNavBean, BaseViewHolder> {

        public MapNavigateAdapter(List<MapNavBean> data) {
            super(R.layout.adapter_map_nav_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MapNavBean item) {
            helper.setText(R.id.map_name_view,item.getTitleName());
        }
    }

    /**
     * mapType holds the bean's index in the package list, which the click handler compares with
     * the MAP_TYPE constants.
     */
    public static class MapNavBean{
        private String titleName;
        private int mapType;
        private String packname;
        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getMapType() {
            return mapType;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }
    }
}
