/*
 * Drives the photo screen, Gallery114164_Content, under Robolectric: opening it from a grid tap,
 * paging, keeping caption state across recreation, its menu, theme and Up navigation, and
 * SlidingPanel's open and close rules. The page() helper idles the main looper so pending fragment
 * work and bitmap posts run before a page's view is read through the adapter's fragmentRefs.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    private static View page(Gallery114164_Content content, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The reference must still hold a fragment; a page the pager never made, or one already
        // collected, fails here.
        return content.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.photo_title)).getText().toString();
    }

    private static int captionVisibility(View page) {
        return page.findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void tapOpensPagerAtPhotoWithItsTitleAndCaption() {
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Tapping the third cell starts the photo screen with CLEAR_TOP, opened at the same
        // position.
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery114164_Content.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class, opened).setup().get();
        assertEquals(2, content.pager.getCurrentItem());
        View page = page(content, 2);
        assertEquals("Ocean", title(page));
        assertEquals("A calm blue sea at noon.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.GONE, captionVisibility(page));

        content.pager.setCurrentItem(1);
        // Moving the pager creates position 1, and that page carries its own title.
        assertEquals("Forest", title(page(content, 1)));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        // The false round checks that recreation keeps captions hidden; the true round first turns
        // them on through the captions menu id.
        for (boolean shown : new boolean[] {false, true}) {
            ActivityController<Gallery114164_Content> controller = Robolectric.buildActivity(Gallery114164_Content.class).setup();
            if (shown) {
                // Called directly, since the bar's menu has no captions item, as the third test
                // checks.
                controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
                assertEquals(View.VISIBLE, captionVisibility(page(controller.get(), 0)));
            }
            // Recreation destroys the activity and its fragments and builds them again from saved
            // state.
            controller.recreate();
            // Page 2 was never created: it takes the restored state.
            controller.get().pager.setCurrentItem(2);
            assertEquals(shown ? View.VISIBLE : View.GONE, captionVisibility(page(controller.get(), 2)));
        }
    }

    @Test
    public void barOffersShareAndWallpaperAndLeadsUpToTheGallery() {
        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(content).getOptionsMenu();
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());
        assertEquals("Photo Gallery", content.getSupportActionBar().getTitle());

        TypedValue background = new TypedValue();
        content.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The photo screen's theme resolves its window background to the photo_background colour;
        // passing true follows references down to the colour value.
        assertEquals(content.getResources().getColor(R.color.photo_background), background.data);

        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home click goes through MivorioActivity.onOptionsItemSelected(), which starts the
        // first parent class that loads.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery114164.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slidingPanelOpensAndClosesOnlyOnChange() {
        Gallery114164_Content content = Robolectric.buildActivity(Gallery114164_Content.class).setup().get();
        SlidingPanel panel = page(content, 0).findViewById(R.id.caption_panel);
        panel.setOpen(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // An animation is attached only when the state changes and animation is asked for.
        assertNotNull(panel.getAnimation());
        panel.clearAnimation();
        panel.setOpen(true, true);
        // After the animation is cleared, opening an already open panel attaches nothing.
        assertNull(panel.getAnimation());
        panel.setOpen(false, false);
        // Closing without animation hides the panel at once, without idling the looper.
        assertEquals(View.GONE, panel.getVisibility());
    }
}
