package com.dortelix.ui.widget.time.adapter;

import com.dortelix.ui.widget.WheelView.WheelAdapter;

import java.util.Locale;

/**
 * Whole hours from minHour to maxHour as "HH:00" ("08:00"); item 0 is minHour. Callers read the
 * hour back from the part before ':'.
 */
public class HourWheelAdapter implements WheelAdapter<String> {

    private int minHour;
    private int maxHour;

    public HourWheelAdapter(int minHour, int maxHour) {
        this.minHour = minHour;
        this.maxHour = maxHour;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxHour - minHour + 1);
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.US, "%02d:00", minHour + index);
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
