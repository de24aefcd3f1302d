/*
 * Shows saved weather locations by name, each with a delete icon that reports clicks through the
 * adapter's child-click listener. Every edit copies the current data into a new list, changes the
 * copy and hands it to replaceData, so the adapter's list is swapped rather than changed in place.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<WeatherLocationBean, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.adapter_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLocationBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Registers the delete icon for the adapter's child-click callback.
        helper.addOnClickListener(R.id.img_delete);
    }

    /**
     * Throws if the position is outside 0 to size minus 1.
     */
    public void deleteViewByPosition(int position) {
        List<WeatherLocationBean> list = new ArrayList<>(getData());
        list.remove(position);
        replaceData(list);
    }

    /**
     * Removes the first element equal to the item by equals; the list is unchanged when there is
     * no such element.
     */
    public void deleteViewByItem(WeatherLocationBean item) {
        List<WeatherLocationBean> list = new ArrayList<>(getData());
        list.remove(item);
        replaceData(list);
    }

    public void addItem(WeatherLocationBean item) {
        List<WeatherLocationBean> list = new ArrayList<>(getData());
        list.add(item);
        replaceData(list);
    }

    /**
     * The position may range from 0 to the current size; with 3 items, 3 appends at the end and 4
     * throws.
     */
    public void addItem(WeatherLocationBean item, int position) {
        List<WeatherLocationBean> list = new ArrayList<>(getData());
        list.add(position, item);
        replaceData(list);
    }
}
