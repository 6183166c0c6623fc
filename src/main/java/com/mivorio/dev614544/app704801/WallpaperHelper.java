/*
 * Three static helpers: a fixed preference flag, a check for any ACTION_SET_WALLPAPER handler, and
 * a start of that intent.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper when the "set as" chooser can't be used.
 */
public final class WallpaperHelper {
    /**
     * Read only below API 9, where the photo is set directly unless this prefers the chooser.
     */
    public static boolean prefersSetAsChooser() {
        // Always false, so the direct path is taken wherever this flag is read.
        return false;
    }

    /**
     * True when some activity handles ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallbackHandler() {
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void handleFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent, so check
        // hasFallbackHandler() first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
