// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.global.farm.map.Interfaces.FarmPoiSearchInterface;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.map.bean.FarmPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search with the AMap search SDK (it needs AMap's servers; without them every search
 * returns no places). Results come back asynchronously with the PoiSearch that ran, so callers
 * can tell its query and bound.
 */
public class PoiSearchUtil {

    private static final int AMAP_OK = 1000;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final Context mContext;
    private FarmPoiSearchInterface mListener;

    public PoiSearchUtil(Context context) {
        mContext = context;
    }

    public void setFarmPoiSearchInterface(FarmPoiSearchInterface listener) {
        mListener = listener;
    }

    public void doSearchQuery(String keyword) {
        doSearchQuery(keyword, "", "", DEFAULT_PAGE_SIZE);
    }

    public void doSearchQuery(String keyword, String city, String poiTypes, int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, poiTypes, city);
        query.setPageSize(pageSize);
        search(new PoiSearch(mContext, query));
    }

    /**
     * Places of the types within radiusMeters of centre.
     */
    public void doSearchBound(FarmLatLng centre, int radiusMeters, String poiTypes) {
        PoiSearch.Query query = new PoiSearch.Query("", poiTypes, "");
        query.setPageSize(DEFAULT_PAGE_SIZE);
        PoiSearch search = new PoiSearch(mContext, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(centre.getFarmLat(), centre.getFarmLng()), radiusMeters));
        search(search);
    }

    private void search(final PoiSearch search) {
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                List<FarmPoiBean> list = new ArrayList<>();
                if (code == AMAP_OK && result != null && result.getPois() != null) {
                    for (PoiItem item : result.getPois()) {
                        LatLonPoint point = item.getLatLonPoint();
                        list.add(new FarmPoiBean(item.getPoiId(), item.getTitle(), item.getSnippet(), item.getProvinceName(),
                                item.getProvinceCode(), item.getCityName(), item.getAdName(), item.getAdCode(),
                                new FarmLatLng(point.getLatitude(), point.getLongitude())));
                    }
                }
                if (mListener != null) {
                    mListener.searchResultPoiSource(list, search);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
    }
}
