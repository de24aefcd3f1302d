package com.dortelix.chaseflower.view.flowlayout;

/**
 * Told how many lines an ExpandTagFlowLayout's tags take, each time that number changes.
 */
public interface LineChangeListener {
    void changeListener(int lineCount);
}
