/*
 * Reports soft keyboard show and hide for an activity. It listens to every global layout of the
 * decor view, compares the visible window frame with the decor view's height, and calls the
 * listener only when the result changes. The last state is an instance field, so one instance
 * registered on several activities shares it. The listener is never removed.
 */
package com.dortelix.chaseflower.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 判断软键盘显示还是隐藏的
 * <p>
 * {@code @Usage}
 * <pre>
 * FarmKeyBoard farmKeyBoard = new FarmKeyBoard();
 * farmKeyBoard.addOnSoftKeyBoardVisibleListener(activity, new FarmKeyBoard.IKeyBoardVisibleListener() {
 *         @Override
 *         public void onSoftKeyBoardVisible(boolean visible,int keyboardHeight) {
 *         Logs.e("onSoftKeyBoardVisible:"+visible);
 *         }
 *         });
 *                     </pre>
 */
public class FarmKeyBoard {

    /**
     * Starts as false, so a first layout with no keyboard reports nothing, and the first layout
     * with a keyboard reports true.
     */
    boolean isVisiableForLast = false;

    /**
     * 观察软键盘弹出和关闭的变化情况
     *
     * @param activity 上下文
     * @param listener 回调监听
     */
    public void addOnSoftKeyBoardVisibleListener(final Activity activity, final IKeyBoardVisibleListener listener) {

        final View decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight, visibleHeight;
                visibleHeight = rect.bottom - rect.top; //可见部分高度
                int hegiht = decorView.getHeight();
                // The whole difference counts as keyboard height, including any part of the decor
                // view outside the visible frame.
                keyboardHeight = hegiht - visibleHeight;   //键盘高度

                // Worked example: a height of 2000 and a visible height of 1500 give 0.75, which
                // is below 0.8, so the keyboard counts as shown and its height is 500. A height of
                // 0 gives NaN or Infinity, and the comparison is then false.
                boolean visiableForNow = visibleHeight / (double) hegiht < 0.80;   //判定阈值是80%
                if (visiableForNow != isVisiableForLast) {  //状态有变化
                    listener.onSoftKeyBoardVisible(visiableForNow, keyboardHeight);
                }
                // This is stored on every layout, so the next layout is compared against this one.
                isVisiableForLast = visiableForNow;
            }
        });
    }

    /**
     * 键盘状态监听接口
     */
    public interface IKeyBoardVisibleListener {
        /**
         * keyboardHeight is the pixel difference worked out in onGlobalLayout.
         */
        void onSoftKeyBoardVisible(boolean visible, int keyboardHeight);
    }
}
