/*
 * Starts the app's launch activity under Robolectric on a 360dp by 640dp xxhdpi screen and checks
 * the grid, its images, the banner slot and the cache path, then checks ImageLoadCallback's
 * stale-view rule on its own.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {
    @Test
    public void launchShowsTitledGridOfPhotosAndBanner() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest's launcher entry is Gallery114164 before building the activity
        // from that same intent.
        assertEquals(Gallery114164.class.getName(), launch.getComponent().getClassName());
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class, launch).setup().get();

        assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle());
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, Screens.waitForBitmaps(grid));
        // 360dp at xxhdpi's factor of 3 is 1080 px; shared among 3 spans, that gives 360 px.
        assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        assertEquals(1, ((ViewGroup) gallery.findViewById(R.id.contentAdLayout)).getChildCount());

        // A second bind of a cached photo shows it at once.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        // The wait above saw all three images decoded, so getBitmap() answers position 2 from the
        // cache.
        grid.getAdapter().bindViewHolder(holder, 2);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // A null tag shows the image was set straight from the cache rather than through a
        // callback.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void loadedPhotoSkipsViewBoundToAnotherSinceTheRequest() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view now waits for a different path, so the sunrise.jpg result must be dropped and
        // the tag kept.
        view.setTag("other.jpg");
        new ImageLoadCallback(view, "sunrise.jpg").onBitmapLoaded(new android.graphics.drawable.BitmapDrawable());
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }
}
