// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.global.farm.map.bean.BaseLatLng;
import com.global.farm.map.Interfaces.FarmMapBaseMarkerListener;
import java.util.Map;
import java.util.LinkedHashMap;
import android.widget.ImageView;
import android.graphics.Point;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.global.farm.map.Interfaces.FarmMapGeocodeInterface;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapLocationInterface;
import com.global.farm.map.Interfaces.FarmMapMarkerInterface;
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface;
import com.global.farm.map.Interfaces.FarmMapTouchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmLocationBean;
import com.global.farm.map.bean.FarmMapBean;
import com.global.farm.map.bean.FarmReGeoCodeBean;
import com.global.farm.map.bean.FarmStatusBean;
import com.global.farm.map.util.LocationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The map. No map renderer can be had here, so this is a plain view that shows the camera centre
 * (and the location icon), the data markers at their Web-Mercator offsets from the centre, and
 * keeps the camera, zoom and listeners as the callers set them.
 * Setters may be called before the fragment is attached; camera moves report MapStatusChange
 * asynchronously like a map coming to rest. Locations come from LocationUtil; reverse geocoding
 * names the nearest county of the app's bundled region table (assets region_db10.db, t_region)
 * and echoes the requested point.
 */
public class FarmMapFragment extends Fragment {

    private static final String REGION_DB = "region_db10.db";
    /** Farther than this from every county centre, a point has no region. */
    private static final double MAX_REGION_KM = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FarmMapLayoutInterface mLayoutInterface;
    private FarmMapGeocodeInterface mGeocodeInterface;
    private FarmMapLocationInterface mLocationInterface;
    private FarmMapStatusChangeInterface mStatusChangeInterface;
    private boolean mTileEnable;
    private boolean mCheckLatLngChange;
    private float mZoom = 10;
    private FarmLatLng mCenter = new FarmLatLng();
    /** The centre last reported through MapStatusChange. */
    private FarmLatLng mReportedCenter;
    private View mLocationIconView;
    private FrameLayout mRootView;
    private TextView mCenterView;
    private LocationUtil mLocationUtil;
    private FarmMapMarkerInterface mMarkerInterface;
    private FarmMapTouchInterface mTouchInterface;
    private boolean mMarkerClickMiddle;
    private final List<FarmMapBean> mData = new ArrayList<>();
    private final List<View> mMarkerViews = new ArrayList<>();
    /** Padding of a pending showAllMarkerInScreen (the view had no size yet), else -1. */
    private int mFitPadding = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mCenterView = new TextView(inflater.getContext());
        mRootView.addView(mCenterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mTouchInterface != null) {
                    mTouchInterface.mapTouchEvent();
                }
                return false;
            }
        });
        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    if (mFitPadding >= 0) {
                        showAllMarkerInScreen(mFitPadding);
                    }
                    showMarkers();
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLocationIcon();
        showCenter();
        if (mLayoutInterface != null) {
            mLayoutInterface.farmMapLayoutFinish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
            mLocationUtil = null;
        }
        mRootView = null;
        mCenterView = null;
    }

    public void setFarmMapLayoutInterface(FarmMapLayoutInterface layoutInterface) {
        mLayoutInterface = layoutInterface;
    }

    public void setGeoCodeInterface(FarmMapGeocodeInterface geocodeInterface) {
        mGeocodeInterface = geocodeInterface;
    }

    public void setFarmMapLocationInterface(FarmMapLocationInterface locationInterface) {
        mLocationInterface = locationInterface;
    }

    public void setFarmMapStatusChangeInterface(FarmMapStatusChangeInterface statusChangeInterface) {
        mStatusChangeInterface = statusChangeInterface;
    }

    /** Custom tile overlay on or off; kept only, there are no tiles to draw. */
    public void setTileEnable(boolean tileEnable) {
        mTileEnable = tileEnable;
    }

    /** Shows (true) or hides the custom tile overlay; kept only, like setTileEnable. */
    public void setTileOverlayOperate(boolean show) {
        mTileEnable = show;
    }

    /** With true, a move reports MapStatusChange only when the centre really changed. */
    public void setCheckLatLngChange(boolean checkLatLngChange) {
        mCheckLatLngChange = checkLatLngChange;
    }

    public void setFarmMarkerInterface(FarmMapMarkerInterface markerInterface) {
        mMarkerInterface = markerInterface;
        showMarkers();
    }

    public void setMapTouchInterface(FarmMapTouchInterface touchInterface) {
        mTouchInterface = touchInterface;
    }

    /** With true, tapping a marker moves the camera to the marker's move point. */
    public void setMarkerClickMiddle(boolean markerClickMiddle) {
        mMarkerClickMiddle = markerClickMiddle;
    }

    /** The map vendor's logo; this plain view has none. */
    public void setLogoEnable(boolean logoEnable) {
    }

    /** One marker per bean, with the marker listener's view as icon. */
    public void setDataSource(List<FarmMapBean> data) {
        mData.clear();
        mData.addAll(data);
        showMarkers();
    }

    /**
     * Moves the camera to the middle of the markers and zooms so that all of them show, paddingPx
     * from the edges; waits for the first layout when the view has no size yet.
     */
    public void showAllMarkerInScreen(int paddingPx) {
        if (mData.isEmpty()) {
            return;
        }
        if (mRootView == null || mRootView.getWidth() == 0) {
            mFitPadding = paddingPx;
            return;
        }
        mFitPadding = -1;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (FarmMapBean bean : mData) {
            FarmLatLng p = bean.getmLatLng();
            if (p != null) {
                minLat = Math.min(minLat, p.getFarmLat());
                maxLat = Math.max(maxLat, p.getFarmLat());
                minLng = Math.min(minLng, p.getFarmLng());
                maxLng = Math.max(maxLng, p.getFarmLng());
            }
        }
        float zoom = 18;
        double width = Math.max(1, mRootView.getWidth() - 2 * paddingPx);
        double height = Math.max(1, mRootView.getHeight() - 2 * paddingPx);
        FarmLatLng sw = new FarmLatLng(minLat, minLng);
        FarmLatLng ne = new FarmLatLng(maxLat, maxLng);
        while (zoom > 3) {
            mZoom = zoom;
            double[] a = worldPx(sw);
            double[] b = worldPx(ne);
            if (Math.abs(b[0] - a[0]) <= width && Math.abs(b[1] - a[1]) <= height) {
                break;
            }
            zoom -= 0.5f;
        }
        mZoom = zoom;
        moveFarmLatLng(new FarmLatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2));
    }

    /** The view shown at the centre as the my-location marker. */
    public void setLocationIconView(View view) {
        mLocationIconView = view;
        showLocationIcon();
    }

    public void setInitZoomValue(float zoom, FarmLatLng center) {
        mZoom = zoom;
        moveFarmLatLng(center);
    }

    public void moveFarmLatLng(FarmLatLng latLng) {
        mCenter = new FarmLatLng(latLng.getFarmLat(), latLng.getFarmLng());
        showCenter();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                reportStatus();
            }
        });
    }

    public FarmLatLng getMiddleLatLng() {
        return new FarmLatLng(mCenter.getFarmLat(), mCenter.getFarmLng());
    }

    /**
     * Takes one fix and reports it to the location listener; with moveToFix the camera then moves
     * there.
     */
    public void startLocation(final boolean moveToFix) {
        if (getContext() == null) {
            return;
        }
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil(getContext(), true);
        }
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                mLocationUtil.stopLocation();
                FarmLocationBean bean = new FarmLocationBean();
                bean.setLat(location.getLatitude());
                bean.setLng(location.getLongitude());
                if (location.getAltitude() != 0) {
                    bean.setAltitude(location.getAltitude());
                }
                if (mLocationInterface != null) {
                    mLocationInterface.LocationFinishLisener(bean);
                }
                if (moveToFix) {
                    moveFarmLatLng(new FarmLatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        mLocationUtil.startLocation();
    }

    /** Reverse-geocodes the point; the result reaches the geocode listener later. */
    public void getGeoCodeLatLngAddressSync(final FarmLatLng latLng) {
        final Context context = getContext() != null ? getContext().getApplicationContext() : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FarmReGeoCodeBean bean = geocode(context, latLng);
                if (mGeocodeInterface != null) {
                    mGeocodeInterface.GeoCodeResult(bean);
                }
            }
        });
    }

    private void reportStatus() {
        if (mCheckLatLngChange && mReportedCenter != null
                && mReportedCenter.getFarmLat() == mCenter.getFarmLat()
                && mReportedCenter.getFarmLng() == mCenter.getFarmLng()) {
            return;
        }
        mReportedCenter = getMiddleLatLng();
        if (mStatusChangeInterface != null) {
            mStatusChangeInterface.MapStatusChange(new FarmStatusBean());
        }
    }

    private void showLocationIcon() {
        if (mRootView == null || mLocationIconView == null || mLocationIconView.getParent() == mRootView) {
            return;
        }
        if (mLocationIconView.getParent() != null) {
            ((ViewGroup) mLocationIconView.getParent()).removeView(mLocationIconView);
        }
        mRootView.addView(mLocationIconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void showCenter() {
        if (mCenterView != null) {
            mCenterView.setText(String.format(Locale.US, "%.6f, %.6f", mCenter.getFarmLat(), mCenter.getFarmLng()));
        }
        showMarkers();
    }

    private void showMarkers() {
        showBaseMarkers();
        if (mRootView == null) {
            return;
        }
        for (View old : mMarkerViews) {
            mRootView.removeView(old);
        }
        mMarkerViews.clear();
        if (mMarkerInterface == null || mRootView.getWidth() == 0) {
            return;
        }
        double[] center = worldPx(mCenter);
        for (final FarmMapBean bean : mData) {
            View marker = mMarkerInterface.getMarker(bean);
            if (marker == null || bean.getmLatLng() == null) {
                continue;
            }
            if (marker.getParent() != null) {
                ((ViewGroup) marker.getParent()).removeView(marker);
            }
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMarkerInterface.onMarkerClick(bean);
                    FarmLatLng move = mMarkerInterface.getNeedMoveLatLng(bean);
                    if (mMarkerClickMiddle && move != null) {
                        moveFarmLatLng(move);
                    }
                }
            });
            marker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            double[] at = worldPx(bean.getmLatLng());
            // bottom centre of the icon on the point
            marker.setTranslationX((float) (mRootView.getWidth() / 2.0 + at[0] - center[0]) - marker.getMeasuredWidth() / 2f);
            marker.setTranslationY((float) (mRootView.getHeight() / 2.0 + at[1] - center[1]) - marker.getMeasuredHeight());
            mRootView.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mMarkerViews.add(marker);
        }
    }

    // ---- base markers: one icon per point, drawn from the view the caller gives for it

    private FarmMapBaseMarkerListener mBaseMarkerListener;
    /** Each point's marker icon (a picture of the caller's view), in the order added. */
    private final LinkedHashMap<BaseLatLng, Bitmap> mBaseIcons = new LinkedHashMap<>();
    private final List<View> mBaseMarkerViews = new ArrayList<>();

    /** The map's scale bar; this plain view has none. */
    public void setScaleControlEnable(boolean enable) {
    }

    public void setInitZoom(float zoom) {
        mZoom = zoom;
    }

    public void setBaseMarkerListener(FarmMapBaseMarkerListener listener) {
        mBaseMarkerListener = listener;
    }

    /** Adds markers: every point of a list gets its key view as icon. May be called off the main thread. */
    public void addBaseDataSource(final LinkedHashMap<View, List<? extends BaseLatLng>> source) {
        final LinkedHashMap<BaseLatLng, Bitmap> icons = new LinkedHashMap<>();
        for (Map.Entry<View, List<? extends BaseLatLng>> e : source.entrySet()) {
            Bitmap icon = picture(e.getKey());
            for (BaseLatLng p : e.getValue()) {
                icons.put(p, icon);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBaseIcons.putAll(icons);
                showBaseMarkers();
            }
        });
    }

    /** Gives one point's marker a new icon. */
    public void changeBaseMapMarker(BaseLatLng point, View view) {
        changeBaseMapMarkerTop(point, view, false);
    }

    /** Gives one point's marker a new icon; on top puts it above the others. */
    public void changeBaseMapMarkerTop(final BaseLatLng point, View view, final boolean top) {
        final Bitmap icon = picture(view);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (top) {
                    mBaseIcons.remove(point);
                }
                mBaseIcons.put(point, icon);
                showBaseMarkers();
            }
        });
    }

    public void clearAllMapSource() {
        mBaseIcons.clear();
        showBaseMarkers();
    }

    /** The point under a screen position (pixels from the map's top left). */
    public FarmLatLng fromScreenLocation(Point point) {
        double[] center = worldPx(mCenter);
        int w = mRootView != null ? mRootView.getWidth() : 0;
        int h = mRootView != null ? mRootView.getHeight() : 0;
        double size = 256 * Math.pow(2, mZoom);
        double x = center[0] + point.x - w / 2.0;
        double y = center[1] + point.y - h / 2.0;
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new FarmLatLng(lat, lng);
    }

    private static Bitmap picture(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void showBaseMarkers() {
        if (mRootView == null) {
            return;
        }
        for (View old : mBaseMarkerViews) {
            mRootView.removeView(old);
        }
        mBaseMarkerViews.clear();
        if (mRootView.getWidth() == 0) {
            return;
        }
        double[] center = worldPx(mCenter);
        for (final Map.Entry<BaseLatLng, Bitmap> e : mBaseIcons.entrySet()) {
            ImageView marker = new ImageView(mRootView.getContext());
            marker.setImageBitmap(e.getValue());
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBaseMarkerListener != null) {
                        mBaseMarkerListener.onMarkerClick(e.getKey());
                    }
                }
            });
            double[] at = worldPx(new FarmLatLng(e.getKey().getLat(), e.getKey().getLng()));
            marker.setTranslationX((float) (mRootView.getWidth() / 2.0 + at[0] - center[0]) - e.getValue().getWidth() / 2f);
            marker.setTranslationY((float) (mRootView.getHeight() / 2.0 + at[1] - center[1]) - e.getValue().getHeight());
            mRootView.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBaseMarkerViews.add(marker);
        }
    }

    /** Web-Mercator world pixel position of a point at the current zoom (256 px tiles). */
    private double[] worldPx(FarmLatLng p) {
        double size = 256 * Math.pow(2, mZoom);
        double sin = Math.sin(Math.toRadians(p.getFarmLat()));
        return new double[]{(p.getFarmLng() + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /**
     * The nearest county (level 2) of the region table within MAX_REGION_KM, with its city and
     * province; the address is the region names. Empty names when no county is near. Also used by
     * GeoCodeSearchUtil.
     */
    public static FarmReGeoCodeBean geocode(Context context, FarmLatLng latLng) {
        FarmReGeoCodeBean bean = new FarmReGeoCodeBean();
        bean.setFarmLat(latLng.getFarmLat());
        bean.setFarmLng(latLng.getFarmLng());
        if (context == null) {
            return bean;
        }
        SQLiteDatabase db = openRegionDb(context);
        if (db == null) {
            return bean;
        }
        try {
            long countyId = 0;
            double best = MAX_REGION_KM;
            Cursor c = db.rawQuery("select id, lat, lng from t_region where level = 2 and is_delete = 0", null);
            while (c.moveToNext()) {
                double km = distanceKm(latLng.getFarmLat(), latLng.getFarmLng(), c.getDouble(1), c.getDouble(2));
                if (km <= best) {
                    best = km;
                    countyId = c.getLong(0);
                }
            }
            c.close();
            if (countyId == 0) {
                return bean;
            }
            String[] county = region(db, countyId);
            String[] city = region(db, Long.parseLong(county[1]));
            String[] province = region(db, Long.parseLong(city[1]));
            bean.setProviceName(province[0]);
            bean.setCityName(city[0]);
            bean.setAdName(county[0]);
            bean.setAdCode(String.valueOf(countyId));
            bean.setAddressName(province[0] + (province[0].equals(city[0]) ? "" : city[0]) + county[0]);
        } finally {
            db.close();
        }
        return bean;
    }

    /** {full name, parent id} of a region row. */
    private static String[] region(SQLiteDatabase db, long id) {
        Cursor c = db.rawQuery("select full_name, parent_id from t_region where id = ?", new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst() ? new String[]{c.getString(0), String.valueOf(c.getLong(1))} : new String[]{"", "0"};
        } finally {
            c.close();
        }
    }

    /** The bundled region table, copied out once; null when it cannot be had. Also used by PoiSearchUtil. */
    public static SQLiteDatabase openRegionDb(Context context) {
        File file = new File(context.getCacheDir(), "map_" + REGION_DB);
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(REGION_DB); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
