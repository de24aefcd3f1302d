/*
 * Widens the touch zone along a drawer's left edge that starts an open gesture, by changing
 * private fields through reflection. It reads the drawer's mLeftDragger helper and that helper's
 * mEdgeSize, then stores the larger of the current size and the given fraction of the display
 * width.
 */
package com.dortelix.chaseflower.util;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 设置抽屉左边缘的大小
 * <p>
 * {@code @Usage}
 * <pre>
 * ...
 * onCreate(Bundle bundle) {
 *    ...
 *    DrawerLeftEdgeSize.setLeftEdgeSize(this, mDrawer, 0.3f);
 * }
 * </pre>
 */
public class DrawerLeftEdgeSize {

    /**
     * 设置边距
     *
     * @param activity  上下文
     * @param drawer    抽屉
     * @param precent 占屏幕宽度的比例
     */
    public static void setLeftEdgeSize(Activity activity, ViewGroup drawer, float precent) {
        // A null activity or drawer makes the call do nothing.
        if (activity == null || drawer == null)
            return;
        try {
            // getDeclaredField only looks in the exact runtime class. A drawer subclass, or a
            // library without these fields, lands in the empty catch blocks and keeps the default
            // edge.
            Field leftDraggerField = drawer.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawer);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Math.max means the edge can only grow. For example, a width of 1080 with 0.3 gives
            // 324, which replaces a current size of 40.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * precent)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
