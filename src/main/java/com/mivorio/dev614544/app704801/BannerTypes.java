/*
 * Groups integer constants for ad placements and banner positions with a lookup of the auto-hide
 * flag from an activity's resources.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;

/**
 * Where banners go, and how they behave.
 */
public final class BannerTypes {
    public static final class AdPlacements {
        public static final int CONTENT = 0;
    }

    public static final class Position {
        public static final int TOP = 0;
        public static final int BOTTOM = 1;
    }

    public static final class Settings {
        /**
         * True when a banner slides away after a while (the app's banner_auto_hide setting).
         */
        public static boolean isAutoHideEnabled(Activity activity) {
            // Read through the activity's resources, so a configuration qualifier or an overridden
            // getResources(), as in BannerTest, can change it per activity.
            return activity.getResources().getBoolean(R.bool.banner_auto_hide);
        }
    }
}
