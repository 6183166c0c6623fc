/*
 * Keeps a global ready flag that initialize() clears and a main-thread post sets, which happens
 * only after startup work queued before it has run. loadBanner() either records the asking screen
 * or, once ready, adds one HouseBanner to an empty slot. The post then calls back the recorded
 * screen so it can ask again.
 */
package com.mivorio.dev614544.app704801;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad network, which is not part of this app: each ad slot shows the app's own
 * HouseBanner. Like a network's SDK, the service becomes ready only after the application has
 * started; a screen that asks before then is called back through onDelayedAdLoad().
 */
public final class AdLoader {
    private static boolean ready;
    /**
     * Only the latest early asker is kept, and weakly, so a screen destroyed before the post runs
     * is not held and gets no callback.
     */
    private static WeakReference<MivorioActivity> pending;

    /**
     * Called as the application starts. The service is ready once the main thread has finished
     * starting up.
     */
    static void initialize() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ready = true;
                MivorioActivity activity = pending != null ? pending.get() : null;
                pending = null;
                if (activity != null) {
                    activity.onDelayedAdLoad();
                }
            }
        });
    }

    /**
     * Fills the slot with a banner at the bottom of the screen; a slot gets one banner.
     */
    public static void loadBanner(MivorioActivity activity, LinearLayout layout, int placement) {
        if (!ready) {
            pending = new WeakReference<>(activity);
        } else if (layout.getChildCount() == 0) {
            new HouseBanner().show(activity, layout, BannerTypes.Position.BOTTOM);
        }
    }
}
