/*
 * Wraps a View click listener so that a click first plays an animation on the clicked view and
 * passes the click on only when that animation ends. Resource id 0 or a null Animation both fall
 * back to R.anim.remove.
 */
package com.zenratra.library.listener;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenratra.library.R;

/**
 * 具有动画效果的点击事件.<br>
 * <code>View.OnClickListener listener = new MyOnClickListener(this, listener, 0);</code>
 */
public class MyOnClickListener implements View.OnClickListener {

    private View.OnClickListener listener;
    private Animation animation;

    /**
     * animResId 0 selects R.anim.remove, and any other value is loaded as an animation resource.
     */
    public MyOnClickListener(Context context, View.OnClickListener listener, int animResId) {
        this(context, listener,
                animResId == 0 ? AnimationUtils.loadAnimation(context, R.anim.remove)
                : AnimationUtils.loadAnimation(context, animResId));
    }

    public MyOnClickListener(Context context, View.OnClickListener listener, Animation animation) {
        this.listener = listener;
        if (animation == null) {
            this.animation = AnimationUtils.loadAnimation(context, R.anim.remove);
        } else {
            this.animation = animation;
        }
    }
    /**
     * The one Animation instance is reused, and every click replaces its listener, so the
     * forwarded view is the one from the latest click.
     */
    @Override
    public void onClick(final View view) {
        // 动画结束后再回调真正的点击事件
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the animation ends, so the wrapped action is delayed by the
                // animation's length.
                listener.onClick(view);
            }
        });
        view.startAnimation(animation);
    }
}
