/*
 * Read-only map of a shunt's loading and unloading points, hosting a FarmMapFragment as a child
 * fragment. The ShuntMapLocation passed under "location_data" supplies both coordinates and
 * whether the map may be dragged. After the child map reports its layout finished, this fragment
 * sets itself as marker provider and hands over two points, each tagged with a style int that
 * getMarker turns into a labelled pin.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntMapLocation;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapMarkerInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmMapBean;
import com.global.farm.map.fragment.FarmMapFragment;
import com.global.farm.scaffold.view.MvcFragment;

import java.util.ArrayList;
import java.util.List;

public class ShuntMapFragment extends MvcFragment implements FarmMapMarkerInterface {
    private FarmMapFragment mMapFragment = new FarmMapFragment();
    private ShuntMapLocation mapLocation;

    /**
     * Bound by ShuntMapFragment_ViewBinding; when dragging is off, it swallows touches so they do
     * not reach the map.
     */
    View mTouchPanel;

    /**
     * Style tags stored as each marker's data bean; getMarker compares against STYLE_SNED only.
     */
    private final int STYLE_SNED = 1;
    private final int STYLE_RECEIVE = 2;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.common_map_container;
    }

    @Override
    protected void getFarmArguments(Bundle arguments) {
        super.getFarmArguments(arguments);
        // The location is read from the fragment arguments here, before initView uses it to decide
        // on dragging.
        mapLocation = (ShuntMapLocation)getArguments().getSerializable("location_data");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The map is placed in map_container at view setup, but markers are only added once its
        // layout callback fires from initMap.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container,mMapFragment)
                .commit();
        if(!mapLocation.isDragAble()){
            // swallow all touches so the map cannot be moved
            mTouchPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch event, so none reach the map.
                    return true;
                }
            });
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initMap();
    }

    private void showShuntLocation(){
        List<FarmMapBean> mapBeans = new ArrayList<>();
        FarmMapBean sendLocation = new FarmMapBean();
        sendLocation.setmLatLng(new FarmLatLng(mapLocation.getSendLat(),mapLocation.getSendLng()));
        sendLocation.setmDataBean(STYLE_SNED);
        mapBeans.add(sendLocation);

        FarmMapBean receiveLocation = new FarmMapBean();
        receiveLocation.setmLatLng(new FarmLatLng(mapLocation.getReceiveLat(),mapLocation.getReceiveLng()));
        receiveLocation.setmDataBean(STYLE_RECEIVE);
        mapBeans.add(receiveLocation);

        mMapFragment.setDataSource(mapBeans);
        // After both points are set, the map is asked to fit all markers on screen.
        mMapFragment.showAllMarkerInScreen(200);
    }

    private void initMap(){
        // Marker interface and data are given only after layout finishes, and the interface is set
        // before the data, so it is in place when the markers arrive.
        mMapFragment.setFarmMapLayoutInterface(new FarmMapLayoutInterface() {
            @Override
            public void farmMapLayoutFinish() {
                mMapFragment.setFarmMarkerInterface(ShuntMapFragment.this);
                showShuntLocation();
            }
        });
    }


    @Override
    public View getMarker(FarmMapBean farmMapBean) {
        // A new pin view is inflated per call; a data bean equal to STYLE_SNED gets the loading
        // label, green circle and send icon, and any other value, STYLE_RECEIVE included, gets the
        // unloading style.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shunt_location_layout,null);
        TextView tvStyle = view.findViewById(R.id.tv_style);
        ImageView ivLocation = view.findViewById(R.id.iv_location);
        if((int)farmMapBean.getmDataBean()==STYLE_SNED){
            tvStyle.setText(R.string.load_point_str);
            tvStyle.setBackgroundResource(R.drawable.shape_00bf89_circle);
            ivLocation.setImageResource(R.mipmap.icon_location_send);
        }else {
            tvStyle.setText(R.string.unload_point_str);
            tvStyle.setBackgroundResource(R.drawable.shape_c1_circle);
            ivLocation.setImageResource(R.mipmap.icon_location_receive);
        }
        return view;
    }

    @Override
    public FarmLatLng getNeedMoveLatLng(FarmMapBean farmMapBean) {
        return null;
    }

    @Override
    public View onMarkerClick(FarmMapBean farmMapBean) {
        return null;
    }

}
