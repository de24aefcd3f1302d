/*
 * Reports the device location to a server when a user token is stored. updateLocation checks the
 * token and the location permissions, then fetchLocation registers a listener and starts
 * positioning. Each good fix from that listener, and each fix passed to uploadLocation, goes to a
 * shared thread pool that runs uploadLocationServer. That method resolves the city, drops unusable
 * fixes, allows at most one request per 800 ms across threads, and on success stores the time that
 * checkTimeUploadLocation compares with a 30-minute interval.
 */
package com.dortelix.chaseflower.util.location;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.map.MapUtil;
import com.global.farm.map.util.LocationUtil;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

public class UpdateLocationUtil {

    private static LocationUtil mLocationUtil = new LocationUtil(FlowerApplication.getContext(), true);

    /**
     * Pool shared by both upload entry points; the field is never reassigned, so it is not
     * recreated after shutDownUploadExcutor.
     */
    private static ExecutorService mExcutorService = Executors.newFixedThreadPool(9);

    public static void updateLocation() {
        // An empty or missing token stops here, before any permission check or location request.
        if (TextUtils.isEmpty(SPUtil.getString(FarmConstants.USER_TOKEN))) {
            return;
        }

        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both coarse and fine location must already be granted; otherwise it returns without
        // asking for them.
        if (!EasyPermissions.hasPermissions(FlowerApplication.getContext(), perms)) {
            return;
        }
        fetchLocation();
    }

    private static void fetchLocation() {
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                // A non-zero error code marks a failed fix, which is discarded.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                //上传地理位置进入异步线程
                mExcutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        uploadLocationServer(FlowerApplication.getContext(), aMapLocation);
                    }
                });

            }
        });

        mLocationUtil.startLocation();
    }

    public static void uploadLocation(final AMapLocation aMapLocation) {

        // Gives a fix obtained elsewhere the same error and token filtering as the listener path
        // before queueing it.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }

        if (TextUtils.isEmpty(SPUtil.getString(FarmConstants.USER_TOKEN))) {
            return;
        }
        //上传地理位置进入异步线程
        mExcutorService.submit(new Runnable() {
            @Override
            public void run() {
                uploadLocationServer(FlowerApplication.getContext(), aMapLocation);
            }
        });
    }

    public static void checkTimeUploadLocation() {
        long lastUploadTime = PlatSPUtil.getLong("last_upload_location_time", 0);
        // 30*60*1000 = 1,800,000 ms. With no stored time the default 0 makes the gap huge, so the
        // first call goes on to updateLocation.
        if (System.currentTimeMillis() - lastUploadTime >= 30*60*1000) {
            updateLocation();
        }
    }

    /**
     * Time of the last request that passed the throttle, read and written under the class lock. It
     * is set before sending, so a failed request also holds off others for 800 ms.
     */
    private static long mLastUploadTime;
    //上传地理位置方法
    private static void uploadLocationServer(final Context context, final AMapLocation aMapLocation) {

        // Checked again on the worker thread, because the token can change between queueing and
        // running.
        if (TextUtils.isEmpty(SPUtil.getString(FarmConstants.USER_TOKEN))) {
            return;
        }

        City city = MapUtil.getCityByLocation(aMapLocation);
        // A null city or a parent id of 0 ends the upload. A negative parent id passes here but is
        // left out of the parameters below.
        if (city == null || city.getParentId() == 0) {
            return;
        }
        // A fix with either coordinate exactly 0 is treated as unusable.
        if (aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0) {
            return;
        }

        //距上次请求不足800毫秒则跳过本次请求，避免定位API高频率回调造成重复请求
        synchronized (UpdateLocationUtil.class) {
            long currentTime = System.currentTimeMillis();
            // Example: a request at t=1000 sets the mark; one at t=1500 returns (500 < 800); one
            // at t=1900 proceeds and moves the mark.
            if (currentTime - mLastUploadTime < 800){
                return;
            }
            mLastUploadTime = currentTime;
        }


        ApiParams params = new ApiParams();
        params.with("lat", "" + aMapLocation.getLatitude());
        params.with("lng", "" + aMapLocation.getLongitude());
        // Each region id is sent only when positive, so the county, for instance, can be omitted.
        if (city.getParentId() > 0) {
            params.with("province", "" + city.getParentId());
        }
        if (city.getId() > 0) {
            params.with("city", "" + city.getId());
        }
        if (city.getCountyId() > 0) {
            params.with("county", "" + city.getCountyId());
        }
        params.widthCheckNull("address", aMapLocation.getAddress());

        ApiEngine.getBlockInstance().getBlockProxy(CommonApi.class)
                .operateResultVoidServer("https://gateway.example/fc-bee/mobile/fc-user/update-location", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(context, false, false) {
                    @Override
                    public void onNext(ResultVoidBean resultVoidBean) {
                        // Only a successful response stores the time, so after a failure the next
                        // checkTimeUploadLocation tries again.
                        PlatSPUtil.putLong("last_upload_location_time",System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    public static void shutDownUploadExcutor(){
        if (mExcutorService!=null){
            // shutdownNow drops queued uploads and interrupts running ones.
            mExcutorService.shutdownNow();
        }
    }
}
