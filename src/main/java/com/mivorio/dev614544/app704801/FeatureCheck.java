package com.mivorio.dev614544.app704801;

import android.app.WallpaperManager;

/**
 * Tells which of the device's features the app can't use.
 */
public final class FeatureCheck {
    /**
     * True when this device can't set a wallpaper, or its user may not.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
