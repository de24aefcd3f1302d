/*
 * Keeps the three region lists and the chosen position in each, and draws everything from that
 * state. AreaAdapter lists whichever level mTab names, and updateTabs derives each tab's
 * visibility, text and colour. Clicks on the list go through onItemClick, which loads the next
 * level from DBManager; tab clicks only switch the open level through showTab. getSelectedArea
 * rebuilds the same state from stored ids. The host places getView() on screen and sets the
 * listener before the first pick, since events sent with no listener set are dropped.
 */
package com.dortelix.chaseflower.widget.address;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;

import java.util.List;

/**
 * A three-level address picker over the region database: a tab per level (province, city,
 * county) above one list. Picking a level loads and opens the next one and clears the levels
 * below it. The listener hears onSelectCity when a city is picked, onAddressSelected when the
 * choice is complete (a county, or a level with nothing below it), and
 * onAddressSelectedComplete(false) while a choice is still partial.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    /**
     * Tab numbers also index mTabs and mSelected.
     */
    private static final int TAB_PROVINCE = 0;
    private static final int TAB_CITY = 1;
    private static final int TAB_COUNTY = 2;
    /**
     * Marks a level with no choice.
     */
    private static final int INDEX_INVALID = -1;

    private Context mContext;
    private View mView;
    private TextView[] mTabs;
    private View mIndicator;
    private ListView mListView;
    private AreaAdapter mAdapter = new AreaAdapter();
    private OnAddressSelectedListener mListener;

    /**
     * Provinces load once; cities and counties are reloaded on each pick and may be null or empty.
     */
    private List<City> mProvinces;
    private List<City> mCities;
    private List<City> mCounties;
    /**
     * For each level, the chosen row's position in that level's list.
     */
    private int[] mSelected = {INDEX_INVALID, INDEX_INVALID, INDEX_INVALID};
    private int mTab = TAB_PROVINCE;
    /**
     * Colour resource ids; 0 means unset, and tabs are recoloured only once both are set.
     */
    private int mSelectedColor;
    private int mUnSelectedColor;

    public AddressSelector(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_address_selector, null);
        mTabs = new TextView[]{
                (TextView) mView.findViewById(R.id.tv_tab_province),
                (TextView) mView.findViewById(R.id.tv_tab_city),
                (TextView) mView.findViewById(R.id.tv_tab_county)};
        mIndicator = mView.findViewById(R.id.view_indicator);
        mListView = (ListView) mView.findViewById(R.id.list_area);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        for (int i = 0; i < mTabs.length; i++) {
            final int tab = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        mProvinces = DBManager.getInstance(context).getAllProvince();
        showTab(TAB_PROVINCE);
    }

    public View getView() {
        return mView;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    public void setTextSize(float textSize) {
        for (TextView tab : mTabs) {
            tab.setTextSize(textSize);
        }
    }

    /**
     * The int is a colour resource id.
     */
    public void setIndicatorBackgroundColor(int color) {
        mIndicator.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * Colour resource id of the open tab's text.
     */
    public void setTextSelectedColor(int color) {
        mSelectedColor = color;
        updateTabs();
    }

    /**
     * Colour resource id of the other tabs' text.
     */
    public void setTextUnSelectedColor(int color) {
        mUnSelectedColor = color;
        updateTabs();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored for the open level before the lists below it are replaced.
        mSelected[mTab] = position;
        switch (mTab) {
            case TAB_PROVINCE:
                // A new province voids the city and county picks, and the partial choice is
                // reported before the next tab opens.
                mCities = DBManager.getInstance(mContext).searchCityByProvinceId("" + mProvinces.get(position).getId());
                mCounties = null;
                mSelected[TAB_CITY] = INDEX_INVALID;
                mSelected[TAB_COUNTY] = INDEX_INVALID;
                notifyComplete(false);
                if (Lists.notEmpty(mCities)) {
                    showTab(TAB_CITY);
                } else {
                    // A province with no cities is a complete choice; the city and county sent are
                    // null.
                    finishChoice();
                }
                break;
            case TAB_CITY:
                mCounties = DBManager.getInstance(mContext).searchCountyByCityId("" + mCities.get(position).getId());
                mSelected[TAB_COUNTY] = INDEX_INVALID;
                notifyComplete(false);
                if (mListener != null) {
                    // The county is always null here, even when the city has no counties and
                    // finishChoice follows right after.
                    mListener.onSelectCity(selected(TAB_PROVINCE), selected(TAB_CITY), null);
                }
                if (Lists.notEmpty(mCounties)) {
                    showTab(TAB_COUNTY);
                } else {
                    finishChoice();
                }
                break;
            default:
                // Showing the county tab again refreshes the rows and the tab text so the new pick
                // shows its mark.
                showTab(TAB_COUNTY);
                finishChoice();
                break;
        }
    }

    /**
     * Restores a choice from region ids as decimal strings (an empty or "0" id stops there), opens
     * the deepest restored level and reports completion as true. The address callbacks are not
     * called: the host already holds this address.
     */
    public void getSelectedArea(String provinceId, String cityId, String countyId) {
        // Example: a known province and city, where the city has counties, opens the county tab
        // even if countyId is "0". A known province with cityId "0" opens the city tab, or the
        // province tab when that province has no cities.
        mSelected[TAB_PROVINCE] = indexOf(mProvinces, provinceId);
        if (mSelected[TAB_PROVINCE] == INDEX_INVALID) {
            // An unknown or empty province id returns without touching the lists or the open tab.
            notifyComplete(true);
            return;
        }
        mCities = DBManager.getInstance(mContext).searchCityByProvinceId(provinceId);
        mSelected[TAB_CITY] = indexOf(mCities, cityId);
        int tab = Lists.notEmpty(mCities) ? TAB_CITY : TAB_PROVINCE;
        if (mSelected[TAB_CITY] != INDEX_INVALID) {
            mCounties = DBManager.getInstance(mContext).searchCountyByCityId(cityId);
            mSelected[TAB_COUNTY] = indexOf(mCounties, countyId);
            if (Lists.notEmpty(mCounties)) {
                tab = TAB_COUNTY;
            }
        }
        showTab(tab);
        notifyComplete(true);
    }

    private int indexOf(List<City> list, String id) {
        // Ids are matched as decimal strings against each City id, and the first match wins.
        if (list == null || TextUtils.isEmpty(id) || TextUtils.equals(id, "0")) {
            return INDEX_INVALID;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(id, "" + list.get(i).getId())) {
                return i;
            }
        }
        return INDEX_INVALID;
    }

    private List<City> listOf(int tab) {
        // Any tab number other than province or city maps to the counties.
        return tab == TAB_PROVINCE ? mProvinces : tab == TAB_CITY ? mCities : mCounties;
    }

    private City selected(int tab) {
        List<City> list = listOf(tab);
        int index = mSelected[tab];
        // Gives null for no pick, a missing list or a position past the list's end.
        return list == null || index == INDEX_INVALID || index >= list.size() ? null : list.get(index);
    }

    private void finishChoice() {
        if (mListener != null) {
            // Levels not picked or not loaded are sent as null.
            mListener.onAddressSelected(selected(TAB_PROVINCE), selected(TAB_CITY), selected(TAB_COUNTY));
        }
        notifyComplete(true);
    }

    private void notifyComplete(boolean complete) {
        if (mListener != null) {
            mListener.onAddressSelectedComplete(complete);
        }
    }

    private void showTab(int tab) {
        // mTab is set first because the adapter reads its list through it.
        mTab = tab;
        mAdapter.notifyDataSetChanged();
        if (mSelected[tab] != INDEX_INVALID) {
            // Scrolls the list to the chosen row of this level.
            mListView.setSelection(mSelected[tab]);
        }
        updateTabs();
    }

    /**
     * A tab shows its chosen name, or the prompt; tabs below the open level's list are hidden.
     */
    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            // Example: once a province with cities is picked, the city tab shows. The county tab
            // stays hidden until a city is picked and its county list is non-empty.
            boolean visible = Lists.notEmpty(listOf(i)) && (i == TAB_PROVINCE || mSelected[i - 1] != INDEX_INVALID);
            mTabs[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            City city = selected(i);
            mTabs[i].setText(city != null ? city.getShortname() : mContext.getString(R.string.address_selector_choose_str));
            if (mSelectedColor != 0 && mUnSelectedColor != 0) {
                mTabs[i].setTextColor(ContextCompat.getColor(mContext, i == mTab ? mSelectedColor : mUnSelectedColor));
            }
        }
        // Centred under the open tab once the tabs have been laid out.
        mView.post(new Runnable() {
            @Override
            public void run() {
                TextView tab = mTabs[mTab];
                // With a tab at left 200 and width 100, and an indicator 40 wide, the indicator
                // moves to x 230.
                mIndicator.animate().x(tab.getLeft() + tab.getWidth() / 2f - mIndicator.getWidth() / 2f).setDuration(150).start();
            }
        });
    }

    /**
     * Serves the list of whichever level is open, so calling notifyDataSetChanged after mTab
     * changes switches the rows.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<City> list = listOf(mTab);
            return list == null ? 0 : list.size();
        }

        @Override
        public City getItem(int position) {
            return listOf(mTab).get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the City's id.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_selector, parent, false);
            }
            // The chosen row gets colour c1 and a visible iv_area_selected image; the other rows
            // use g1 and hide it.
            boolean chosen = position == mSelected[mTab];
            TextView name = (TextView) convertView.findViewById(R.id.tv_area_name);
            name.setText(getItem(position).getShortname());
            name.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.color_c1 : R.color.color_g1));
            convertView.findViewById(R.id.iv_area_selected).setVisibility(chosen ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
