/*
 * Covers the banner path end to end: Gallery114164 fills its content slot through AdLoader, the
 * auto-hide timer hides the banner, an activity with the setting forced off keeps it until close
 * is pressed, and BindingViews hands back the binding's own views. Time advances by idling
 * Robolectric's main looper, so posted delays run without real waiting.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev614544.app704801.databinding.BannerBinding;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /** An activity whose banner_auto_hide setting is off. */
    public static class AutoHideOff extends Activity {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once and kept, so every lookup sees the same wrapper; only banner_auto_hide is
            // forced to false, and every other boolean is read as usual.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id != R.bool.banner_auto_hide && super.getBoolean(id);
                    }
                };
            }
            return resources;
        }
    }

    private static void wait(int millis) {
        // Runs every main-looper task that falls due within the given span and moves the clock
        // forward by that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void slotHoldsOneBannerThatSlidesAwayAfter20Seconds() {
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        LinearLayout slot = gallery.findViewById(R.id.contentAdLayout);
        assertEquals(1, slot.getChildCount());
        View banner = slot.getChildAt(0);
        BannerBinding binding = BannerBinding.bind(banner);
        assertEquals("Mivorio Photo Apps", binding.titleView.getText().toString());
        assertEquals("Open", binding.buttonView.getText().toString());

        // A second load on the filled slot adds nothing, because the slot already has a child.
        AdLoader.loadBanner(gallery, slot, BannerTypes.AdPlacements.CONTENT);
        assertEquals(1, slot.getChildCount());

        // At 19.9 s the banner is still up and by 20.9 s it is gone, so the hide lands within that
        // second.
        wait(19900);
        assertEquals(View.VISIBLE, banner.getVisibility());
        wait(1000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerStaysWithAutoHideOffAndCloseHidesIt() {
        Activity activity = Robolectric.buildActivity(AutoHideOff.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        new HouseBanner().show(activity, slot, BannerTypes.Position.BOTTOM);
        View banner = slot.getChildAt(0);
        // 21 s is past the 20 s hide, so a banner still visible here shows the setting was read.
        wait(21000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The close listener set in HouseBanner.bindView() hides the banner root.
        banner.findViewById(R.id.close_view).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bindingViewsAreTheBindingsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerBinding binding = BannerBinding.bind(activity.getLayoutInflater().inflate(R.layout.banner, null));
        ViewProvider views = new BindingViews();
        assertSame(binding.titleView, views.getTitleView(binding));
        assertSame(binding.textView, views.getTextView(binding));
        assertSame(binding.imageView, views.getImageView(binding));
        assertSame(binding.buttonView, views.getButtonView(binding));
        assertSame(binding.closeView, views.getCloseView(binding));
        // With no binding the title is null, which makes HouseBanner.bindView() report false.
        assertNull(views.getTitleView(null));
    }
}
