/*
 * Fixes the order each screen is built in: apply the detail style when asked, run the framework's
 * onCreate, call the subclass's setContentView(), then install the toolbar, with Up shown when a
 * parent is reachable. Subclasses steer this through abstract answers. Up presses try the parent
 * class names in order and start the first that loads. ThemeChecker works with ActivityIdProvider
 * to test a manifest theme by name.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen, sets its toolbar as the action bar and leads Up
 * to the parent screen.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Class names of the parent screens, in order of preference.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the screen's layout.
     */
    protected abstract void setContentView();

    /**
     * The style laid over a detail activity's theme.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called once the ad service is ready, when this screen asked for an ad before it was.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate() and inflation, so the views made from the layout
            // take the overrides; true lets the style replace attributes the theme already sets.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // Needs a view with id toolbar in the layout that setContentView() just set.
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int resId) {
        // Needs an action bar; onCreate() sets one when isToolbarEnabled() is true.
        getSupportActionBar().setTitle(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // Up opens the first parent screen whose class exists.
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    // With CLEAR_TOP, when the parent is already in the task, the screens above it
                    // are finished instead of a copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Navigator.navigate(this, intent);
                    return true;
                } catch (ClassNotFoundException e) {
                    // Try the next one.
                }
            }
        }
        // Reached for other items, when Up isn't offered, or when none of the listed classes
        // loads.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the theme family an activity's manifest theme belongs to.
     */
    static class ThemeChecker {
        /**
         * True when the name of the activity's theme contains family, ignoring case.
         */
        boolean matchesTheme(Activity activity, String family) {
            int themeId = ActivityIdProvider.getId(activity);
            // Example: an entry name of PhotoTheme matches the family "photo"; a zero id, from an
            // activity missing from the manifest, never matches.
            return themeId != 0 && activity.getResources().getResourceEntryName(themeId)
                    .toLowerCase().contains(family.toLowerCase());
        }
    }
}
