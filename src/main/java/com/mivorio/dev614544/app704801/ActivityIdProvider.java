/*
 * Looks up the theme resource of an activity's manifest entry through the package manager, so
 * callers can tell activities apart by theme.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Identifies an activity by the theme its manifest entry gives it.
 */
public final class ActivityIdProvider {
    /**
     * Returns the activity's theme resource id, or the application's when the activity has none,
     * and 0 when the activity is not in the manifest.
     */
    public static int getId(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Zero is never a valid resource id, so callers can test the result against it.
            return 0;
        }
    }
}
