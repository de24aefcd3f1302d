package com.dortelix.ui.widget.time.adapter;

import com.dortelix.ui.widget.WheelView.WheelAdapter;

import java.util.Locale;

/**
 * The numbers from minValue to maxValue as two-digit texts ("05", "12"); item 0 is minValue.
 * Callers read the value back by parsing the text.
 */
public class TimeNumericWheelAdapter implements WheelAdapter<String> {

    private int minValue;
    private int maxValue;

    public TimeNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.US, "%02d", minValue + index);
    }

    @Override
    public int indexOf(String o) {
        try {
            int value = Integer.parseInt(o);
            return value < minValue || value > maxValue ? -1 : value - minValue;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
