package com.dortelix.ui.widget.WheelView;

/**
 * Items of a WheelView. The wheel shows String.valueOf(getItem(i)).
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /**
     * Index of the item, or -1 when it is not in the adapter.
     */
    int indexOf(T o);
}
