// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

/**
 * A marker's point and the caller's data for it.
 */
public class FarmMapBean {
    private FarmLatLng mLatLng;
    private Object mDataBean;

    public FarmLatLng getmLatLng() {
        return mLatLng;
    }

    public void setmLatLng(FarmLatLng latLng) {
        mLatLng = latLng;
    }

    public Object getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(Object dataBean) {
        mDataBean = dataBean;
    }
}
