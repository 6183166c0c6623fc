/*
 * Inflates a banner layout into a parent view and, when BannerTypes.Settings.isAutoHideEnabled
 * allows it, schedules a delayed slide-out. Subclasses decide through shouldShow whether anything
 * is inflated, supply the layout through getLayoutId and fill the view in bindView, which show
 * calls in that order. The onAttach, onDetach and onDestroy hooks are empty by default.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AnimatedBanner {

    boolean visible = false;
    boolean animating = false;
    BannerCallback callback;

    protected void onAttach(Activity act) {
    }

    protected void onDetach(Activity act) {
    }

    protected void onDestroy(Activity act) {
    }

    protected abstract boolean shouldShow();

    protected abstract int getLayoutId();

    protected abstract boolean bindView(Activity act, View view);

    /**
     * Returns true only when a view was inflated and added to parent; bindView's result does not
     * change it. A null act or parent returns false before any subclass method runs.
     */
    public boolean show(Activity act, ViewGroup parent, int bannerType)	{

        if (act == null || parent == null) {
            return false;
        }

        LayoutInflater inflater = act.getLayoutInflater();
        int layoutId = getLayoutId();
        View bannerView = null;

        if (shouldShow() && inflater != null) {

            // With no root, the layout's own layout_* attributes are ignored and parent.addView
            // supplies default params.
            bannerView = inflater.inflate(layoutId, null);

            if (bannerView != null) {
                bindView(act, bannerView);
            }
        }

        boolean success = bannerView != null;

        if (success) {
            parent.addView(bannerView);
            Handler animationHandler;
            TranslateAnimation animation;
            StartAnimationRunnable task;
            // Slide the banner out of view after a delay
            if (bannerType == BannerTypes.Position.BOTTOM) {

                if (BannerTypes.Settings.isAutoHideEnabled(act)) {

                    // This Handler posts to the calling thread's Looper, so show must run on a
                    // thread that has one.
                    animationHandler = new Handler();
                    // Slides the banner down by its own height; the TOP branch uses -1 to move it
                    // up instead. The animation starts 20000 ms after show and runs for 500 ms.
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);

                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateInterpolator(1f));
                    animation.setAnimationListener(new ViewAnimationListener(bannerView));

                    task = new StartAnimationRunnable(bannerView, animation);
                    animationHandler.postDelayed(task, 20000);
                }

            } else if (bannerType == BannerTypes.Position.TOP) {
                if (BannerTypes.Settings.isAutoHideEnabled(act)) {
                    animationHandler = new Handler();
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);

                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateInterpolator(1f));
                    animation.setAnimationListener(new ViewAnimationListener(bannerView));

                    task = new StartAnimationRunnable(bannerView, animation);
                    animationHandler.postDelayed(task, 20000);
                }

            }
        }
        return success;
    }
}
