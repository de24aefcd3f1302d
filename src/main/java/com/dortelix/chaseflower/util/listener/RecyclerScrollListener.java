/*
 * Slides an attached view sideways as a list scrolls: a positive vertical scroll pushes it 80% of
 * its own width to the right, and a negative one brings it back. onScrolled drops small steps and
 * picks a direction, and translateAnimate builds and starts the animation. Two flags hold the last
 * direction, so repeated scrolling the same way does not restart the slide. setAnimateView must be
 * called first; until then no scroll changes anything, including the flags.
 */
package com.dortelix.chaseflower.util.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Desc  : 列表滚动时将 mAnimateView 横向移出或移回
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public enum AnimateDuration {
        LEFT, RIGHT
    }

    public View mAnimateView ;
    /**
     * Set while the view is in, or sliding back to, its own position; it blocks another LEFT slide
     * until a RIGHT slide runs.
     */
    private boolean isLeftDuration = false ;
    private boolean isRightDuration = false ;

    public void setAnimateView(View view) {
        this.mAnimateView = view ;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Steps under 10px either way are ignored; for example, dy = -7 changes nothing, while dy
        // = -12 can start the slide back.
        if (Math.abs(dy) < 10) return; // 以10px为限
        if (dy > 0) {
            if (!isRightDuration) translateAnimate(AnimateDuration.RIGHT) ;
        } else {
            if (!isLeftDuration) translateAnimate(AnimateDuration.LEFT);
        }
    }

    private void translateAnimate(AnimateDuration duration) {
        // Returns before touching the flags, so with no view both directions stay available.
        if (mAnimateView == null) return;
        TranslateAnimation translateAnimation = null ;
        if (duration == AnimateDuration.LEFT) {
            isLeftDuration = true;
            isRightDuration = false;
            // Runs from 80% of the view's width to the right back to offset 0, which undoes the
            // RIGHT slide.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
        } else {
            isLeftDuration = false;
            isRightDuration = true;
            // Runs from offset 0 to 80% of the width to the right, leaving a fifth of the view
            // inside its original bounds.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
        }
        translateAnimation.setDuration(500);
        // Fill-after keeps the end offset once the 500 ms run ends; without it the view would jump
        // back.
        translateAnimation.setFillAfter(true);
        mAnimateView.startAnimation(translateAnimation);
    }

}
