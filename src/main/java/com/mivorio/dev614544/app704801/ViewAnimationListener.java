/*
 * Acts only on the end event, setting the view to GONE so it no longer takes space once the
 * animation finishes; start and repeat are ignored.
 */
package com.mivorio.dev614544.app704801;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view when its slide ends.
 */
public final class ViewAnimationListener implements Animation.AnimationListener {
    private final View view;

    public ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
