/*
 * Base fragment for MVP screens that also handles location. requestLocationPermission() is the
 * entry point: it checks the permissions, then GPS, then calls fetchLocation(). fetchLocation()
 * builds a LocationUtil and takes one fix, which goes to getLocation() on success or
 * locationFail() on error. Subclasses must build their presenter in initPresenter(), which
 * initView() calls, and may override checkNeedGpsLocation() to choose the locating mode.
 */
package com.dortelix.chaseflower.fragment.base.mvp;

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
import com.global.farm.scaffold.view.MvcActivity;
import com.global.farm.scaffold.view.MvpFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class FlowerMvpFragment<P extends BasePresenter> extends MvpFragment<P> {

    private FarmDialog mGpsDialog;

    /**
     * Request code for the system location-settings screen; onActivityResult matches on it.
     */
    private final int OPEN_GPS = 2048;
    public String[] locationPerms = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Not a real permission request; it only tags the onPermissionsDenied calls made when the user
     * will not turn GPS on.
     */
    private final int GPS_PERMISSION_LOCATION = 2028;
    private LocationUtil mLocationUtil;

    @Override
    public void showMsg(int res) {
        ToastUtil.showSafe(res);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showSafe(msg);
    }

    @Override
    public MvcActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initPresenter();
    }

    protected abstract void initPresenter();

    /**
     * EasyPermissions calls this method again once every permission asked for under code 1028 is
     * granted, so a full grant leads straight to the GPS check and fetchLocation().
     */
    @AfterPermissionGranted(1028)
    public void requestLocationPermission(){
        if (EasyPermissions.hasPermissions(mActivity, locationPerms)) {
            // GPS is checked only on Android 9 (API 28) and later; on older versions locating
            // starts with just the permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !GpsUtil.isOPen(mActivity)) {
                showGpsDialog();
                return;
            }
            fetchLocation();
        } else {
            PermissionUtil.requestPermissions(this, R.string.permission_request_location, 1028, locationPerms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1028:
                // A full grant is left to the annotated method.
                if (!EasyPermissions.hasPermissions(mActivity, locationPerms)) {
                    requestLocationPermission();
                }
                break;
            default:
                break;
        }
    }

     /**
     * 显示gps弹窗
     */
    private void showGpsDialog() {
        // The dialog is built once and reused on later calls.
        if (mGpsDialog == null) {
            mGpsDialog = new FarmDialog(mActivity)
                    .setContent(R.string.open_gps_content)
                    .setConfirmText(R.string.open_gps_str)
                    .setCancelText(R.string.no_opon_now_str)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGpsDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent,OPEN_GPS);
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGpsDialog.dismiss();
                            // Cancelling goes through the same denial path as leaving the settings
                            // screen with GPS still off.
                            onPermissionsDenied(GPS_PERMISSION_LOCATION, new ArrayList<String>());
                        }
                    });
            mGpsDialog.setCanceledOnTouchOutside(false);
        }
        mGpsDialog.show();
    }

     /**
     * 开始定位
     */
    protected void fetchLocation() {
        // Destroys any earlier locator before making a new one, so repeated calls never leave two
        // running.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        // The default is false, so the non-GPS constructor is used unless a subclass overrides
        // this.
        if (checkNeedGpsLocation()){
            mLocationUtil = new LocationUtil(mActivity, LocationUtil.LOCATION_MODE.LOCATION_GPS.locationType);
        }else {
            mLocationUtil = new LocationUtil(mActivity,true);
        }

        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stopping on the first callback makes each fetch a single fix; a new fetch needs
                // another fetchLocation() call.
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                }
                // A successful fix goes to the subclass hook and is also uploaded; any other error
                // code only reaches locationFail().
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    getLocation(aMapLocation);
                    UpdateLocationUtil.uploadLocation(aMapLocation);
                } else {
                    locationFail();
                }
            }
        });
        mLocationUtil.startLocation();
    }

    protected boolean checkNeedGpsLocation() {
        return false;
    }

    protected void locationFail() {
    }

    protected void getLocation(AMapLocation location) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_GPS:
                // The user returns from settings: if GPS is now on, the whole check runs again and
                // ends in fetchLocation().
                if (GpsUtil.isOPen(mActivity)) {
                    requestLocationPermission();
                }else{
                    onPermissionsDenied(GPS_PERMISSION_LOCATION,new ArrayList<String>());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the locator and nulls the field, so a late callback skips its stopLocation()
        // call.
        if (mLocationUtil!=null){
            mLocationUtil.destroyLocation();
            mLocationUtil = null;
        }
    }
}
