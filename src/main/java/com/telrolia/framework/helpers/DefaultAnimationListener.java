package com.telrolia.framework.helpers;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, for subclasses that need only some of its calls.
 */
public class DefaultAnimationListener implements Animation.AnimationListener {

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
