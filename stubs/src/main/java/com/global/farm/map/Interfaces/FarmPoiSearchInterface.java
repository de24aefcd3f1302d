// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.Interfaces;

import com.amap.api.services.poisearch.PoiSearch;
import com.global.farm.map.bean.FarmPoiBean;

import java.util.List;

public interface FarmPoiSearchInterface {
    /** The places found (empty on failure) and the search that found them. */
    void searchResultPoiSource(List<FarmPoiBean> poiBeans, PoiSearch poiSearch);
}
