/*
 * Reports device limits on setting a wallpaper through the application instance, so
 * MivorioApplication.onCreate() must have run first.
 */
package com.mivorio.dev614544.app704801;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Tells which of the device's features the app can't use.
 */
public final class FeatureCheck {
    /**
     * True when this device can't set a wallpaper, or its user may not. Releases before API 24
     * can't tell, and are taken to allow it.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // The version test comes first, so the manager calls are made only on API 24 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }
}
