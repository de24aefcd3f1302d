/*
 * Shows one BaseMapBean as a single custom marker on an embedded FarmMapFragment, with an optional
 * position-time label. The bean comes from the "data" argument or from refresMarkView, and the
 * caller supplies the marker view through setMarkView. initMap runs only once both the fragment
 * has reached processLogic (fragmentStatusOk) and a marker view exists, so the two may arrive in
 * either order. Map configuration inside initMap is deferred to the map's layout-finished
 * callback, which reads the shared farmLatLng and mapDataSource when it fires.
 */
package com.dortelix.chaseflower.fragment.base;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.fragment.bean.BaseMapBean;
import com.dortelix.chaseflower.util.time.DateUtils;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapMarkerInterface;
import com.global.farm.map.Interfaces.FarmMapTouchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmMapBean;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseMapFragment extends MvcFragment implements FarmMapMarkerInterface, FarmMapTouchInterface {

    /**
     * Source of the marker's coordinates and position time; set from arguments or replaced by
     * refresMarkView.
     */
    private BaseMapBean mBaseMapBean;

    /**
     * Created with this fragment, so setters such as setTileEnable can reach it before initView
     * attaches it.
     */
    private FarmMapFragment mMapFragment = new FarmMapFragment();

    /**
     * Holds at most one FarmMapBean; a fresh list is built on each initMap or refresMarkView.
     */
    private List<FarmMapBean> mapDataSource = new ArrayList<>();

    /**
     * Forwarded to startLocation once the map layout finishes.
     */
    private boolean locationCenter = false;

    /**
     * Set in processLogic; until then setMarkView and requestLocation only store state or do
     * nothing.
     */
    private boolean fragmentStatusOk=false;

    TextView mTvPositionTime;

    /**
     * Used only when the bean is not draggable, to swallow touches.
     */
    View mTouchPanel;

    /**
     * If processLogic already ran the map is built now; otherwise processLogic builds it later on
     * seeing markView.
     */
    public void setMarkView(View view,boolean locationCenter){
        this.markView=view;
        this.locationCenter=locationCenter;
        if (fragmentStatusOk){
            initMap();
        }
    }

    /**
     * Swaps bean and marker view and pushes a new one-item source straight to the map, recentring
     * on the new coordinates without waiting for a layout callback; expects a non-null bean.
     */
    public void refresMarkView(BaseMapBean baseMapBean,View view){
        this.markView=view;
        this.mBaseMapBean=baseMapBean;
        FarmMapBean farmMapBean = new FarmMapBean();
        farmMapBean.setmDataBean(mBaseMapBean);
        farmLatLng=new FarmLatLng(mBaseMapBean.getLat(),mBaseMapBean.getLng());
        farmMapBean.setmLatLng(farmLatLng);
        mapDataSource=new ArrayList<>();
        mapDataSource.add(farmMapBean);
        mMapFragment.setDataSource(mapDataSource);
        mMapFragment.moveFarmLatLng(farmLatLng);
        // A timestamp above zero is shown with pattern yyyy/MM/dd HH:mm; zero or negative hides
        // the label as GONE.
        if (mBaseMapBean.getPositionTime()>0){
            mTvPositionTime.setVisibility(View.VISIBLE);
            String yyyyMmDd = DateUtils.getYyyyMmDd(mBaseMapBean.getPositionTime(), "yyyy/MM/dd HH:mm");
            mTvPositionTime.setText(yyyyMmDd);
        }else{
            mTvPositionTime.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_basemap_layout;
    }

    @Override
    protected void getFarmArguments(Bundle bundle) {
        super.getFarmArguments(bundle);
        if (getArguments() != null) {
            // Bean is read as a Serializable under key "data"; without arguments it stays null and
            // initMap returns early.
            mBaseMapBean = (BaseMapBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mMapFragment).commit();
        // Checked once, against the argument bean; returning true consumes every touch the panel
        // receives. A bean set later by refresMarkView does not change this.
        if (mBaseMapBean != null && !mBaseMapBean.isDragAble()) {
            mTouchPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    public void setTileEnable(boolean Enable){
        mMapFragment.setTileEnable(Enable);
    }

    /**
     * Builds the one-item source, then defers all map calls to the layout-finished callback so
     * they run only after the map reports its layout.
     */
    private void initMap() {
        // Reset before the null check, so a missing bean leaves an empty source.
        mapDataSource = new ArrayList<>();
        FarmMapBean farmMapBean = new FarmMapBean();
        if (mBaseMapBean==null){
            return;
        }
        farmMapBean.setmDataBean(mBaseMapBean);
        farmLatLng=new FarmLatLng(mBaseMapBean.getLat(),mBaseMapBean.getLng());
        farmMapBean.setmLatLng(farmLatLng);
        mapDataSource.add(farmMapBean);
        if (mBaseMapBean.getPositionTime()>0){
            mTvPositionTime.setVisibility(View.VISIBLE);
            String yyyyMmDd = DateUtils.getYyyyMmDd(mBaseMapBean.getPositionTime(), "yyyy/MM/dd HH:mm");
            mTvPositionTime.setText(yyyyMmDd);
        }else{
            mTvPositionTime.setVisibility(View.GONE);
        }
        mMapFragment.setFarmMapLayoutInterface(new FarmMapLayoutInterface() {
            @Override
            public void farmMapLayoutFinish() {
                View farmlocationView = View.inflate(getActivity(), R.layout.location_point_view, null);
                mMapFragment.setLocationIconView(farmlocationView);
                mMapFragment.setFarmMarkerInterface(BaseMapFragment.this);
                mMapFragment.setMapTouchInterface(BaseMapFragment.this);
                mMapFragment.setMarkerClickMiddle(true);
                mMapFragment.setDataSource(mapDataSource);
                // Uses the farmLatLng value current when the callback fires, which may be newer
                // than the one set here.
                mMapFragment.moveFarmLatLng(farmLatLng);
                // locationCenter comes from the last setMarkView call.
                mMapFragment.startLocation(locationCenter);
            }
        });
    }

    /**
     * Does nothing before processLogic has run.
     */
    public void requestLocation(){
        if (fragmentStatusOk){
            requestStartLocation();
        }
    }

    /**
     * EasyPermissions reruns this method once request 1028 is granted, so the annotation and the
     * requestPermissions code must stay equal.
     */
    @AfterPermissionGranted(1028)
    private void requestStartLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Always centres on the location here, unlike the layout callback which uses
            // locationCenter.
            mMapFragment.startLocation(true);
        } else {
            PermissionUtil.requestPermissions(this,
                    R.string.permission_request_location, 1028, perms);
        }
    }


    @Override
    protected void processLogic(Bundle bundle) {
        // Marks the fragment ready; the map is built here only if setMarkView already supplied a
        // view.
        fragmentStatusOk=true;
        if (markView!=null){
            initMap();
        }
    }

    @Override
    public View getMarker(FarmMapBean farmMapBean) {
        // Every bean gets the same view; with a one-item source it appears once.
        return markView;
    }

    /**
     * Shared by initMap, refresMarkView and the deferred layout callback.
     */
    FarmLatLng farmLatLng;
    private View markView;

    @Override
    public FarmLatLng getNeedMoveLatLng(FarmMapBean farmMapBean) {
        // The camera target is the bean's own coordinates.
        return farmMapBean.getmLatLng();
    }


    @Override
    public View onMarkerClick(FarmMapBean farmMapBean) {
        return null;
    }

    @Override
    public void mapTouchEvent() {

    }

}
