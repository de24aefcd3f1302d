package com.dortelix.ui.widget.time.adapter;

import com.dortelix.ui.widget.WheelView.WheelAdapter;

/**
 * The numbers from minValue to maxValue, each followed by a unit label (e.g. "5月", "12日");
 * item 0 is minValue. A null label shows the bare number.
 */
public class TimeLabelWheelAdapter implements WheelAdapter<String> {

    private int minValue;
    private int maxValue;
    private String label;

    public TimeLabelWheelAdapter(int minValue, int maxValue, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        return (minValue + index) + label;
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
