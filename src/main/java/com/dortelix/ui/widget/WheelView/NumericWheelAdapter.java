/*
 * Maps an index to a value by its offset from minValue, and indexOf reverses that within the
 * bounds.
 */
package com.dortelix.ui.widget.WheelView;

/**
 * The integers from minValue to maxValue, both included; item 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // min 1 and max 12 give 12 items; a max below min gives 0 instead of a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        // There is no range check, so an index past the count gives a value past maxValue.
        return minValue + index;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null || o < minValue || o > maxValue) {
            return -1;
        }
        return o - minValue;
    }
}
