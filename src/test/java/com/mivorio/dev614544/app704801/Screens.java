/*
 * Helpers the Robolectric tests share to act on screens the way a person would and to read the
 * bundled photos. waitForBitmaps and chooseFromContextMenu both idle the main looper, because the
 * caller checks the screen right afterwards and posted main-thread work has to have run by then.
 */
package com.mivorio.dev614544.app704801;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests do on the screens as a person would.
 */
final class Screens {
    /**
     * Asset folder prefix of the photos; ShareTest and WallpaperTest also build content URIs and
     * expected file contents from it.
     */
    static final String PHOTOS = "Gallery114164/gallery_704801_614544_114164/";

    /**
     * Waits for the photo loader's background decoding, running the main looper meanwhile, and
     * returns how many of the group's thumbnails show a bitmap once all do, or after 5 s.
     */
    static int waitForBitmaps(ViewGroup group) throws InterruptedException {
        int shown = 0;
        // Polls every 10 ms for at most 5 seconds; idling on each pass lets results posted back to
        // the main thread reach the image views.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Recounted from zero on each pass, so on timeout the value is the last pass's count,
            // possibly below the child count.
            shown = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView thumbnail = group.getChildAt(i).findViewById(R.id.thumbnail);
                if (thumbnail.getDrawable() != null) {
                    shown++;
                }
            }
            // An empty group matches on the first pass and returns 0 at once.
            if (shown == group.getChildCount()) {
                break;
            }
        }
        return shown;
    }

    /**
     * Long-presses the view and picks the context menu's item at that index.
     */
    static void chooseFromContextMenu(View view, int index) {
        view.performLongClick();
        // Clicks the most recently shown AlertDialog, so the long press must have shown one with a
        // list of items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Runs the work the click posted so callers can assert on its effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] assetBytes(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }
}
