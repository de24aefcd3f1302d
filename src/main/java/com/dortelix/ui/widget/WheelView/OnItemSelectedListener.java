package com.dortelix.ui.widget.WheelView;

/**
 * Called when the user's scroll or fling has settled on an item. setCurrentItem does not call it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
