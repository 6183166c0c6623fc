/*
 * Decodes asset images on one background thread and caches the results in a map used only on the
 * main thread. getBitmap() answers from the cache at once, or queues a decode whose result is
 * posted back to the main thread, cached and handed to the ImageLoadCallback. Callers such as
 * PhotoViewerFragment tag the target view first, so a late result can be dropped. The single
 * instance holds the application's resources, never an activity's.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the photos' bitmaps from the assets off the main thread and keeps them, one loader per
 * process.
 */
public final class CaptionPreferences {
    private static CaptionPreferences instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread decodes requests one at a time, in the order they were submitted.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Touched on the main thread only.
     */
    private final Map<String, BitmapDrawable> cache = new HashMap<>();

    private CaptionPreferences(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized CaptionPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionPreferences(context);
        }
        return instance;
    }

    /**
     * Returns the cached bitmap at once. Otherwise returns null, and hands the bitmap to callback on
     * the main thread once it is decoded.
     */
    public BitmapDrawable getBitmap(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two requests for the same path made before the first result lands each decode it, and
        // the later result replaces the cached one.
        decoder.execute(new Runnable() {
            public void run() {
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    final BitmapDrawable bitmap = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    mainHandler.post(new Runnable() {
                        public void run() {
                            cache.put(assetPath, bitmap);
                            callback.onBitmapLoaded(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // When the asset can't be opened, nothing is cached and the callback is never
                    // called, so the view keeps its tag and shows no image.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
