package com.mivorio.dev614544.app704801;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Waits for the photo loader's background decoding, running the main looper meanwhile.
 */
final class Loading {
    /**
     * Returns how many of the group's thumbnails show a bitmap once all do, or after 5 s.
     */
    static int waitForBitmaps(ViewGroup group) throws InterruptedException {
        int shown = 0;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView thumbnail = group.getChildAt(i).findViewById(R.id.thumbnail);
                if (thumbnail.getDrawable() != null) {
                    shown++;
                }
            }
            if (shown == group.getChildCount()) {
                break;
            }
        }
        return shown;
    }
}
