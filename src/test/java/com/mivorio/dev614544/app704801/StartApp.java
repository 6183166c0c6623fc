/*
 * Starts the app rather than checking it: it resolves the package's launch activity from the
 * manifest, builds it in Robolectric on a 360 by 640 dp xxhdpi screen, waits for the grid's
 * thumbnails and prints the screen name, action bar title, photo count and banner title. It
 * asserts nothing, so it fails only if a step throws.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host here, Robolectric, and prints what its screen shows:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // May come back below the adapter's count if decoding takes longer than the 5 seconds
        // waitForBitmaps allows.
        int shown = Screens.waitForBitmaps(grid);
        ViewGroup slot = activity.findViewById(R.id.contentAdLayout);
        // The banner slot may be empty; then no title is read and the banner prints as none.
        TextView bannerTitle = slot.getChildCount() > 0 ? slot.getChildAt(0).findViewById(R.id.title_view) : null;
        System.out.println("Screen: " + launcher.getSimpleName());
        // The cast assumes the launcher is an AppCompatActivity with a support action bar.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Photos shown: " + shown + " of " + grid.getAdapter().getItemCount());
        System.out.println("Banner: " + (bannerTitle != null ? bannerTitle.getText() : "none"));
    }
}
