/*
 * Callback contract that reports when a view gains or loses focus.
 */
package com.dortelix.ui.listener;

import android.view.View;

public interface FarmEditFocusListener {
    /**
     * focus is true when v gained focus, false when lost.
     */
    void focusChange(View v,boolean focus);
}
