/*
 * Wraps a view and an animation in a Runnable, so starting the animation can be posted and run
 * later on the target thread.
 */
package com.mivorio.dev614544.app704801;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an animation on a view when run.
 */
public final class StartAnimationRunnable implements Runnable {
    private final View view;
    private final Animation animation;

    public StartAnimationRunnable(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
