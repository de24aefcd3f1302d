// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.global.farm.map.Interfaces.FarmMapLayoutInterface;
import com.global.farm.map.Interfaces.FarmMapMarkerInterface;
import com.global.farm.map.Interfaces.FarmMapStatusChangeInterface;
import com.global.farm.map.Interfaces.FarmMapTouchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmMapBean;
import com.global.farm.map.bean.FarmStatusBean;
import com.global.farm.map.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles (no map renderer can be had here): a plain surface on which the markers
 * and the my-location icon sit at their Web-Mercator positions around the camera centre. Dragging
 * moves the centre; when the camera stops the status listener is told. Settings made before the
 * view exists are applied once it is laid out.
 */
public class FarmMapFragment extends Fragment {

    private static final float DEFAULT_ZOOM = 14f;
    private static final double TILE = 256;

    private FrameLayout mSurface;
    private FarmMapLayoutInterface mLayoutInterface;
    private FarmMapStatusChangeInterface mStatusChangeInterface;
    private FarmMapMarkerInterface mMarkerInterface;
    private FarmMapTouchInterface mTouchInterface;
    private View mLocationIconView;
    private boolean mMarkerClickMiddle;
    private boolean mTileEnable;
    private boolean mLogoEnable = true;
    private final List<FarmMapBean> mData = new ArrayList<>();
    private FarmLatLng mCentre = new FarmLatLng(39.908722, 116.397499);
    private FarmLatLng mLocation;
    private float mZoom = DEFAULT_ZOOM;
    private LocationUtil mLocationUtil;
    private float mDownX;
    private float mDownY;
    private FarmLatLng mDownCentre;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSurface = new FrameLayout(inflater.getContext());
        mSurface.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
        mSurface.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    redraw();
                }
            }
        });
        return mSurface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutInterface != null && isAdded()) {
                    mLayoutInterface.farmMapLayoutFinish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
    }

    public void setFarmMapLayoutInterface(FarmMapLayoutInterface layoutInterface) {
        mLayoutInterface = layoutInterface;
    }

    public void setFarmMapStatusChangeInterface(FarmMapStatusChangeInterface statusChangeInterface) {
        mStatusChangeInterface = statusChangeInterface;
    }

    public void setFarmMarkerInterface(FarmMapMarkerInterface markerInterface) {
        mMarkerInterface = markerInterface;
    }

    public void setMapTouchInterface(FarmMapTouchInterface touchInterface) {
        mTouchInterface = touchInterface;
    }

    public void setLocationIconView(View locationIconView) {
        mLocationIconView = locationIconView;
        redraw();
    }

    /** Tapping a marker moves the camera to the marker's move point. */
    public void setMarkerClickMiddle(boolean markerClickMiddle) {
        mMarkerClickMiddle = markerClickMiddle;
    }

    /** The custom tile overlay; there are no tiles to overlay here. */
    public void setTileEnable(boolean tileEnable) {
        mTileEnable = tileEnable;
    }

    /** The map vendor's logo; this surface has none. */
    public void setLogoEnable(boolean logoEnable) {
        mLogoEnable = logoEnable;
    }

    public void setInitZoomValue(float zoom, FarmLatLng centre) {
        mZoom = zoom;
        moveFarmLatLng(centre);
    }

    public void setDataSource(List<FarmMapBean> data) {
        mData.clear();
        mData.addAll(data);
        redraw();
    }

    public FarmLatLng getMiddleLatLng() {
        return mCentre;
    }

    public void moveFarmLatLng(FarmLatLng latLng) {
        if (latLng == null) {
            return;
        }
        boolean moved = latLng.getFarmLat() != mCentre.getFarmLat() || latLng.getFarmLng() != mCentre.getFarmLng();
        mCentre = new FarmLatLng(latLng.getFarmLat(), latLng.getFarmLng());
        redraw();
        if (moved && mStatusChangeInterface != null) {
            mStatusChangeInterface.MapStatusChange(new FarmStatusBean());
        }
    }

    /**
     * Gets one fix and shows the location icon there; moveToFix also centres the camera on it.
     */
    public void startLocation(final boolean moveToFix) {
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil(getActivity(), false);
        }
        mLocationUtil.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                mLocationUtil.stopLocation();
                if (location == null || location.getErrorCode() != 0) {
                    return;
                }
                mLocation = new FarmLatLng(location.getLatitude(), location.getLongitude());
                redraw();
                if (moveToFix) {
                    moveFarmLatLng(mLocation);
                }
            }
        });
        mLocationUtil.startLocation();
    }

    private boolean drag(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchInterface != null) {
                    mTouchInterface.mapTouchEvent();
                }
                mDownX = event.getX();
                mDownY = event.getY();
                mDownCentre = mCentre;
                return true;
            case MotionEvent.ACTION_MOVE:
                mCentre = unproject(project(mDownCentre)[0] - (event.getX() - mDownX), project(mDownCentre)[1] - (event.getY() - mDownY));
                redraw();
                return true;
            case MotionEvent.ACTION_UP:
                FarmLatLng end = mCentre;
                mCentre = mDownCentre;
                moveFarmLatLng(end);
                return true;
            default:
                return false;
        }
    }

    /** World pixel position of a point at the current zoom. */
    private double[] project(FarmLatLng p) {
        double size = TILE * Math.pow(2, mZoom);
        double sin = Math.sin(Math.toRadians(p.getFarmLat()));
        double x = (p.getFarmLng() + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private FarmLatLng unproject(double x, double y) {
        double size = TILE * Math.pow(2, mZoom);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new FarmLatLng(lat, lng);
    }

    private void redraw() {
        if (mSurface == null || mSurface.getWidth() == 0) {
            return;
        }
        mSurface.removeAllViews();
        if (mMarkerInterface != null) {
            for (final FarmMapBean bean : mData) {
                View marker = mMarkerInterface.getMarker(bean);
                if (marker == null || bean.getmLatLng() == null) {
                    continue;
                }
                marker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markerClicked(bean);
                    }
                });
                place(marker, bean.getmLatLng());
            }
        }
        if (mLocationIconView != null && mLocation != null) {
            place(mLocationIconView, mLocation);
        }
    }

    private void markerClicked(FarmMapBean bean) {
        View info = mMarkerInterface.onMarkerClick(bean);
        if (mMarkerClickMiddle) {
            moveFarmLatLng(mMarkerInterface.getNeedMoveLatLng(bean));
        }
        if (info != null) {
            place(info, bean.getmLatLng());
        }
    }

    /** Adds the view with its bottom centre on the point. */
    private void place(View view, FarmLatLng point) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        double[] centre = project(mCentre);
        double[] at = project(point);
        float x = (float) (mSurface.getWidth() / 2.0 + at[0] - centre[0]);
        float y = (float) (mSurface.getHeight() / 2.0 + at[1] - centre[1]);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSurface.addView(view, lp);
        view.setTranslationX(x - view.getMeasuredWidth() / 2f);
        view.setTranslationY(y - view.getMeasuredHeight());
    }
}
