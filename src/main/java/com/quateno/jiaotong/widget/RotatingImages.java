/*
 * Makes an ImageView act as a two-state arrow by rotating it about its own centre. startTopBottom
 * turns it from 0 to 180 degrees and startBottomTop from 180 to 360, which looks the same as 0.
 * Both clear any running animation, run once over 500 ms at a steady rate after a 10 ms offset,
 * and keep the final angle.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotatingImages extends ImageView {
    public RotatingImages(Context context) {
        super(context);
    }

    public RotatingImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatingImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*bottom  top*/
    public void startBottomTop() {
        // Dropping the previous animation means a call made mid-turn jumps to this animation's
        // start angle.
        clearAnimation();
        RotateAnimation mRoAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRoAnimation.setInterpolator(new LinearInterpolator());
        mRoAnimation.setDuration(500);
        mRoAnimation.setRepeatCount(0);
        // Keeps the end angle after the turn; without it, the image would snap back to its
        // unrotated state.
        mRoAnimation.setFillAfter(true);
        mRoAnimation.setStartOffset(10);
        setAnimation(mRoAnimation);
    }

    /*    top  bottom*/
    public void startTopBottom() {
        clearAnimation();
        RotateAnimation mRoAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRoAnimation.setInterpolator(new LinearInterpolator());
        mRoAnimation.setDuration(500);
        mRoAnimation.setRepeatCount(0);
        mRoAnimation.setFillAfter(true);
        mRoAnimation.setStartOffset(10);
        setAnimation(mRoAnimation);
    }
}
