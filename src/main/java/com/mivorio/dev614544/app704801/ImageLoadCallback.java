/*
 * Pairs a target view with the asset path it asked for, and applies a delivered bitmap only while
 * the view's tag still equals that path.
 */
package com.mivorio.dev614544.app704801;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded photo in the view that asked for it, unless the view has been bound to another
 * photo since (its tag no longer holds the asset path).
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ImageLoadCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onBitmapLoaded(BitmapDrawable bitmap) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(bitmap);
            // Clearing the tag makes any later delivery for the same path do nothing.
            view.setTag(null);
        }
    }
}
