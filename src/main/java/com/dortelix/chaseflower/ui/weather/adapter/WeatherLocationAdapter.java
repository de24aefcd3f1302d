/*
 * Lists saved weather locations in a draggable list with a delete button on each row. The row
 * equal to the current location shows a location icon and gets its own view type. Matching uses
 * equals in both places.
 */
package com.dortelix.chaseflower.ui.weather.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;

import java.util.ArrayList;
import java.util.List;

public class WeatherLocationAdapter extends BaseItemDraggableAdapter<WeatherLocationBean, BaseViewHolder> {

    public static final int TYPE_CURRENT = 100;

    private WeatherLocationBean mCurrentLocation;

    public WeatherLocationAdapter() {
        super(R.layout.adapter_weather_location, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLocationBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Routes taps on the delete icon to the adapter's child-click listener.
        helper.addOnClickListener(R.id.img_delete);
        if (mCurrentLocation != null) {
            helper.setGone(R.id.img_location, item.equals(mCurrentLocation));
        } else {
            helper.setGone(R.id.img_location, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        WeatherLocationBean item = getItem(position);
        // A separate view type keeps the current location's row out of the pool shared by ordinary
        // rows.
        if (item != null && item.equals(mCurrentLocation)) {
            return TYPE_CURRENT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the value, so rows already on screen keep their icon state until they are
     * rebound.
     */
    public void setCurrentLocation(WeatherLocationBean mCurrentLocation) {
        this.mCurrentLocation = mCurrentLocation;
    }

    /**
     * Each edit works on a copy of the data and passes it to replaceData, which refreshes the
     * list. remove drops only the first equal item and changes nothing if none matches.
     */
    public void deleteViewByItem(WeatherLocationBean item) {
        List<WeatherLocationBean> data = new ArrayList<>(getData());
        data.remove(item);
        replaceData(data);
    }

    public void addItem(WeatherLocationBean item) {
        List<WeatherLocationBean> data = new ArrayList<>(getData());
        data.add(item);
        replaceData(data);
    }

    /**
     * Position must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(WeatherLocationBean item, int position) {
        List<WeatherLocationBean> data = new ArrayList<>(getData());
        data.add(position, item);
        replaceData(data);
    }

}
