/*
 * Callback receiving the keyboard height together with the screen height.
 */
package com.dortelix.chaseflower.util.keyboard;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int keyboardHeight, int screenHeight);
}
