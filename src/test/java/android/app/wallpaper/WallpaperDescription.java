package android.app.wallpaper;

/**
 * Robolectric 4.18.1's shadow of WallpaperManager names this Android 16 class in its methods, and
 * SDK 35's android-all lacks it, so WallpaperManager can't load without it. Nothing here uses it.
 */
public final class WallpaperDescription {
}
