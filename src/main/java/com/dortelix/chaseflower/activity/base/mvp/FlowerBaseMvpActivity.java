/*
 * Base activity for presenter-driven screens that adds toast messages and a one-shot location
 * flow. requestLocationPermission is the entry point. Without permission it asks for it, or shows
 * a subclass dialog instead. With permission on Android P or later and GPS off, it shows a dialog
 * that opens the system location settings. Otherwise it starts a LocationUtil. The settings result
 * and the permission callbacks re-enter requestLocationPermission, so the check repeats until a
 * location is fetched or a denial is reported through onPermissionsDenied with
 * GPS_PERMISSION_LOCATION. Subclasses receive the outcome in getLocation or locationFail and tune
 * the flow through needSpecialGrand and checkNeedGpsLocation.
 */
package com.dortelix.chaseflower.activity.base.mvp;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.GpsUtil;
import com.dortelix.chaseflower.util.location.UpdateLocationUtil;
import com.dortelix.ui.view.FarmDialog;
import com.global.farm.map.util.LocationUtil;
import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.util.PermissionUtil;
import com.global.farm.scaffold.util.ToastUtil;
import com.global.farm.scaffold.view.BaseView;
import com.global.farm.scaffold.view.MvcActivity;
import com.global.farm.scaffold.view.MvcFragment;
import com.global.farm.scaffold.view.MvpActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class FlowerBaseMvpActivity<P extends BasePresenter> extends MvpActivity<P> implements BaseView {

    /**
     * The current locator: replaced on each fetchLocation call and destroyed in onDestroy.
     */
    private LocationUtil mLocationUtil;
    /**
     * Request code for the settings screen opened from the GPS dialog, matched again in
     * onActivityResult.
     */
    private final int OPEN_GPS = 2048;

    public String[] locationPerms = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Passed to onPermissionsDenied when GPS is declined or still off, so handlers can tell that
     * case apart from a refused 1028 permission request.
     */
    private final int GPS_PERMISSION_LOCATION = 2028;

    /**
     * Built on first use and reused afterwards, so repeated prompts show the same dialog with the
     * same listeners.
     */
    private FarmDialog mGpsDialog;

    @Override
    public void showMsg(int resId) {
        ToastUtil.showSafe(resId);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showSafe(msg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView, so the presenter is created once the parent's setup has
        // finished.
        initPresenter();
    }

    @Override
    public MvcFragment getBaseFragment() {
        // Returns null because this base is an activity, not a fragment; callers of
        // getBaseFragment must handle null.
        return null;
    }

    @Override
    public MvcActivity getBaseActivity() {
        return this;
    }


    protected abstract void initPresenter();


    /**
     * The 1028 annotation makes EasyPermissions call this method again once every permission in
     * that request has been granted.
     */
    @AfterPermissionGranted(1028)
    public void requestLocationPermission() {
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            // GPS is only demanded on Android P and later; on older versions the location is
            // fetched even with GPS off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !GpsUtil.isOPen(this)) {
                showGpsDialog();
            } else {
                fetchLocation();
            }
        } else {
            // needSpecialGrand is false by default, so the system request is shown; a subclass can
            // return true to show its own dialog instead.
            if (!needSpecialGrand()) {
                PermissionUtil.requestPermissions(this, R.string.permission_request_location,
                            1028, locationPerms);
            } else {
                showPermissionDialog();
            }
        }
    }

    protected boolean needSpecialGrand() {
        return false;
    }

    protected void showPermissionDialog() {

    }

    /**
     * A partial grant for 1028 restarts the flow. A full grant is left to the annotated method,
     * which then runs the GPS check with the new permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1028 && !EasyPermissions.hasPermissions(this, locationPerms)) {
            requestLocationPermission();
        }
    }

    protected void showGpsDialog() {
        if (mGpsDialog == null) {
            mGpsDialog = new FarmDialog(this)
                    .setContent(R.string.open_gps_content)
                    .setConfirmText(R.string.open_gps_str)
                    .setCancelText(R.string.no_opon_now_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed before the settings screen opens; the user's choice there
                            // is handled in onActivityResult under OPEN_GPS.
                            mGpsDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, OPEN_GPS);
                        }
                    }).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGpsDialog.dismiss();
                            // Declining fetches nothing and reports a denial with an empty
                            // permission list.
                            onPermissionsDenied(GPS_PERMISSION_LOCATION, new ArrayList<String>());
                        }
                    });
            mGpsDialog.setCanceledOnTouchOutside(false);
            mGpsDialog.show();
        } else {
            mGpsDialog.show();
        }
    }

    protected void fetchLocation() {
        // Any earlier locator is destroyed first, so an older one does not keep running beside the
        // new one.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        // checkNeedGpsLocation is false by default, which selects the constructor taking true; a
        // subclass returns true to pick the GPS location mode.
        if (checkNeedGpsLocation()) {
            mLocationUtil = new LocationUtil(this, LocationUtil.LOCATION_MODE.LOCATION_GPS.locationType);
        } else {
            mLocationUtil = new LocationUtil(this, true);
        }
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopped on the first callback, which makes each fetch a single fix. The null
                // check covers a callback arriving after onDestroy has cleared the field.
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                }
                // An AMap error code of 0 means success: the fix goes to the subclass first and is
                // then uploaded. Any other code goes to locationFail.
                if (location.getErrorCode() == 0) {
                    getLocation(location);
                    UpdateLocationUtil.uploadLocation(location);
                } else {
                    locationFail();
                }
            }
        });
        mLocationUtil.startLocation();
    }

    protected void getLocation(AMapLocation location) {

    }

    protected void locationFail() {

    }

    protected boolean checkNeedGpsLocation() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS settings request is handled here. If GPS is now on, the permission check
        // restarts and then fetches; if it is still off, a denial is reported.
        if (requestCode == OPEN_GPS) {
            if (GpsUtil.isOPen(this)) {
                requestLocationPermission();
            } else {
                onPermissionsDenied(GPS_PERMISSION_LOCATION, new ArrayList<String>());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed and cleared, so a late listener callback finds no locator to stop.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
            mLocationUtil = null;
        }
    }
}
