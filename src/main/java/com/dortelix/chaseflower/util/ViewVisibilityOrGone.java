/*
 * Shows or hides a view by animating its layout height between 0 and a height measured once at
 * construction, over 300 ms. setCurrentMove(true) collapses the view and false expands it. The
 * isUp and isDown flags make a repeated request in the same direction do nothing, and a request
 * made while the animator is running is dropped rather than queued.
 */
package com.dortelix.chaseflower.util;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.global.farm.scaffold.util.UIUtil;

public class ViewVisibilityOrGone {

    private int animTime = 300;
    private boolean isCurrentMove;

    /**
     * true runs moveUp, which animates progress from 1 to 0 (collapse); false runs moveDown, from
     * 0 to 1 (expand).
     */
    public void setCurrentMove(boolean currentMove) {
        isCurrentMove = currentMove;
        if (currentMove){
            moveUp();
        }else{
            moveDown();
        }
    }

    public View getView() {
        return view;
    }

    private View view;

    /**
     * Measured content height plus 11 dp; measure(0,0) passes UNSPECIFIED specs, so the view
     * reports its full natural height. Content that changes later is not re-measured.
     */
    private int viewHeight;
    private boolean isUp;
    private boolean isDown;


    private ValueAnimator animator;
    public ViewVisibilityOrGone(View view){
        this.view = view;
        // 获取view需要显示的高度
        if (view!=null) {
            view.measure(0,0);
            viewHeight = view.getMeasuredHeight()+UIUtil.dp2px(11);
            Log.d("devUser","viewHeight====="+viewHeight);
        }
    }

    private void moveUp() {
        // Returns early when the view is already collapsed or an animation is still running; the
        // flags then stay unchanged.
        if (isUp) return;
        if (animator !=null && animator.isRunning()){
            return;
        }
        animator = ValueAnimator.ofFloat(1f,0f);
        animator.setDuration(animTime);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateViewHeight(value);
            }
        });
        isUp = true;
        isDown = false;
    }


    private void moveDown() {
        // Returns early when the view is already expanded or an animation is still running.
        if (isDown) return;
        if (animator !=null && animator.isRunning()){
            return;
        }
        animator = ValueAnimator.ofFloat(0f,1f);
        animator.setDuration(animTime);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateViewHeight(value);
            }
        });
        isUp = false;
        isDown = true;
    }

    /**
     * Sets the layout height to the full height times progress, truncated. For example, viewHeight
     * 200 at progress 0.5 gives 100. The view must already have layout params.
     */
    private void updateViewHeight(float progress) {

        ViewGroup.LayoutParams params =  view.getLayoutParams();
        params.height = (int) (viewHeight*progress);
        view.setLayoutParams(params);
        view.invalidate();
    }
}
