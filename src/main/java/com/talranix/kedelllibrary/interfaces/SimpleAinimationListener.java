package com.talranix.kedelllibrary.interfaces;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks, so a user overrides only the ones it needs.
 */
public class SimpleAinimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
