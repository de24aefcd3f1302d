// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.global.farm.map.Interfaces.FarmPoiSearchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmPoiBean;
import com.global.farm.map.bean.FarmReGeoCodeBean;
import com.global.farm.map.fragment.FarmMapFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Place search over the app's region table (AMap's servers can't be had): by text, the regions
 * whose name holds the keyword; by nearness, the point itself (named after its nearest county)
 * and then the regions within the radius, nearest first. Results come back later on the main
 * thread with a PoiSearch that keeps the query and bound, so callers can tell stale replies.
 */
public class PoiSearchUtil {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FarmPoiSearchInterface mListener;

    public PoiSearchUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setFarmPoiSearchInterface(FarmPoiSearchInterface listener) {
        mListener = listener;
    }

    public void doSearchQuery(String keyword) {
        doSearchQuery(keyword, "", "", DEFAULT_PAGE_SIZE);
    }

    public void doSearchQuery(final String keyword, String city, String poiTypes, final int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, poiTypes, city);
        query.setPageSize(pageSize);
        final PoiSearch search = new PoiSearch(mContext, query);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FarmPoiBean> list = new ArrayList<>();
                SQLiteDatabase db = FarmMapFragment.openRegionDb(mContext);
                if (db != null && !TextUtils.isEmpty(keyword)) {
                    try {
                        String like = "%" + keyword.trim() + "%";
                        Cursor c = db.rawQuery("select id from t_region where is_delete = 0 and (full_name like ? or name like ?)"
                                + " order by level desc, id limit ?", new String[]{like, like, String.valueOf(pageSize)});
                        while (c.moveToNext()) {
                            list.add(place(db, c.getLong(0)));
                        }
                        c.close();
                    } finally {
                        db.close();
                    }
                }
                deliver(list, search);
            }
        });
    }

    /**
     * The point itself and the regions within radiusMeters of centre.
     */
    public void doSearchBound(final FarmLatLng centre, final int radiusMeters, String poiTypes) {
        PoiSearch.Query query = new PoiSearch.Query("", poiTypes, "");
        query.setPageSize(DEFAULT_PAGE_SIZE);
        final PoiSearch search = new PoiSearch(mContext, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(centre.getFarmLat(), centre.getFarmLng()), radiusMeters));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<FarmPoiBean> list = new ArrayList<>();
                FarmReGeoCodeBean geo = FarmMapFragment.geocode(mContext, centre);
                if (!TextUtils.isEmpty(geo.getAdName())) {
                    list.add(new FarmPoiBean("", geo.getAdName(), geo.getAddressName(), geo.getProviceName(),
                            provinceCode(geo.getAdCode()), geo.getCityName(), geo.getAdName(), geo.getAdCode(),
                            new FarmLatLng(centre.getFarmLat(), centre.getFarmLng())));
                }
                SQLiteDatabase db = FarmMapFragment.openRegionDb(mContext);
                if (db != null) {
                    try {
                        final List<double[]> near = new ArrayList<>();
                        Cursor c = db.rawQuery("select id, lat, lng from t_region where is_delete = 0 and level = 2", null);
                        while (c.moveToNext()) {
                            double km = FarmMapFragment.distanceKm(centre.getFarmLat(), centre.getFarmLng(), c.getDouble(1), c.getDouble(2));
                            if (km * 1000 <= radiusMeters) {
                                near.add(new double[]{c.getLong(0), km});
                            }
                        }
                        c.close();
                        Collections.sort(near, new Comparator<double[]>() {
                            @Override
                            public int compare(double[] a, double[] b) {
                                return Double.compare(a[1], b[1]);
                            }
                        });
                        for (double[] n : near) {
                            list.add(place(db, (long) n[0]));
                        }
                    } finally {
                        db.close();
                    }
                }
                deliver(list, search);
            }
        });
    }

    private void deliver(List<FarmPoiBean> list, PoiSearch search) {
        if (mListener != null) {
            mListener.searchResultPoiSource(list, search);
        }
    }

    /** A region row as a place: its names up the tree, the province's id as province code. */
    private static FarmPoiBean place(SQLiteDatabase db, long id) {
        List<String[]> chain = new ArrayList<>(); // {id, full name, level, lat, lng}, leaf first
        long at = id;
        while (at != 0) {
            Cursor c = db.rawQuery("select id, full_name, level, lat, lng, parent_id from t_region where id = ?",
                    new String[]{String.valueOf(at)});
            if (!c.moveToFirst()) {
                c.close();
                break;
            }
            chain.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)});
            at = c.getLong(5);
            c.close();
        }
        String[] leaf = chain.get(0);
        String[] province = chain.get(chain.size() - 1);
        String city = chain.size() >= 2 ? chain.get(chain.size() - 2)[1] : province[1];
        StringBuilder address = new StringBuilder();
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (i == chain.size() - 2 && chain.get(i)[1].equals(province[1])) {
                continue;
            }
            address.append(chain.get(i)[1]);
        }
        return new FarmPoiBean(leaf[0], leaf[1], address.toString(), province[1], province[0], city,
                leaf[1], leaf[0], new FarmLatLng(Double.parseDouble(leaf[3]), Double.parseDouble(leaf[4])));
    }

    private static String provinceCode(String adCode) {
        return TextUtils.isEmpty(adCode) || adCode.length() < 2 ? "" : adCode.substring(0, 2) + "0000";
    }
}
