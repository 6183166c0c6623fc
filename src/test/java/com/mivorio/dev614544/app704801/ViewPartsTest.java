/*
 * Robolectric tests of small view helpers: SelectiveDividerItemDecoration's offsets and drawing,
 * the gallery grid dropping its adapter when detached, TintableImageView's colour filter and
 * ViewCompatHelper's layout setters. The divider tests share a four-item RecyclerView built by
 * list() and laid out at 500 by 500 px so its children exist. offsets() asks the list's only
 * decoration for each child's offsets, and the expected values are sums of the theme's listDivider
 * size and the material_padding dimension.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {
    /**
     * A bare Activity as context; JUnit makes a new test instance, and so a new activity, for each
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Holder type the decoration treats as selectable; the anonymous plain holder does not
     * implement the interface.
     */
    private static class SelectableHolder extends RecyclerView.ViewHolder implements SelectiveDividerItemDecoration.Selectable {
        SelectableHolder(View view) {
            super(view);
        }

        public boolean isSelectable() {
            return true;
        }
    }

    /** A header and three items, the second of them plain, the others selectable, laid out with the divider. */
    private RecyclerView list(int orientation) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int plain) {
                // View type 1, given to position 2 only, builds the plain holder; every other
                // position is selectable.
                return plain == 1 ? new RecyclerView.ViewHolder(new View(activity)) { } : new SelectableHolder(new View(activity));
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemViewType(int position) {
                return position == 2 ? 1 : 0;
            }

            public int getItemCount() {
                return 4;
            }
        });
        list.addItemDecoration(new SelectiveDividerItemDecoration(activity, null, orientation));
        int exactly = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        // Measured and laid out by hand so all four children are created and positioned before
        // offsets or drawing are read.
        list.measure(exactly, exactly);
        list.layout(0, 0, 500, 500);
        return list;
    }

    private Rect[] offsets(int orientation) {
        RecyclerView list = list(orientation);
        Rect[] offsets = new Rect[4];
        for (int i = 0; i < 4; i++) {
            offsets[i] = new Rect();
            // A null state is passed, which the decoration accepts in these calls.
            list.getItemDecorationAt(0).getItemOffsets(offsets[i], list.getChildAt(i), list, null);
        }
        return offsets;
    }

    @Test
    public void dividerSpaceGoesOnlyBeforeSelectableItemsInEitherOrientation() {
        Drawable divider = activity.obtainStyledAttributes(new int[] {android.R.attr.listDivider}).getDrawable(0);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.material_padding);
        Rect[] vertical = offsets(LinearLayoutManager.VERTICAL);
        // With padding p and divider height h: item 0 gets nothing though its holder is
        // selectable, item 1 gets 2p + h above it, plain item 2 nothing, and the last item 3 gets
        // p + h above and p below; for example p = 16 and h = 2 give tops of 34 and 18.
        assertEquals(new Rect(), vertical[0]);
        assertEquals(new Rect(0, 2 * padding + divider.getIntrinsicHeight(), 0, 0), vertical[1]);
        assertEquals(new Rect(), vertical[2]);
        assertEquals(new Rect(0, padding + divider.getIntrinsicHeight(), 0, padding), vertical[3]);
        Rect[] horizontal = offsets(LinearLayoutManager.HORIZONTAL);
        // The horizontal list uses the same sums along x, with the divider's intrinsic width.
        assertEquals(new Rect(2 * padding + divider.getIntrinsicWidth(), 0, 0, 0), horizontal[1]);
        assertEquals(new Rect(padding + divider.getIntrinsicWidth(), 0, padding, 0), horizontal[3]);
        try {
            // Orientation 2 matches neither LinearLayoutManager constant (0 or 1) and is rejected
            // with IllegalArgumentException.
            new SelectiveDividerItemDecoration(activity, null, 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void dividerIsDrawnInTheGapBeforeItsItem() throws Exception {
        RecyclerView list = list(LinearLayoutManager.VERTICAL);
        RecyclerView.ItemDecoration decoration = list.getItemDecorationAt(0);
        decoration.onDraw(new Canvas(), list, null);
        // Reads the decoration's private divider drawable by reflection, so renaming that field
        // breaks this test.
        Field divider = SelectiveDividerItemDecoration.class.getDeclaredField("divider");
        divider.setAccessible(true);
        Rect bounds = ((Drawable) divider.get(decoration)).getBounds();
        // After drawing, the drawable keeps the bounds of the last divider drawn, the one before
        // item 3: its bottom meets item 3's top and its top is not above item 2's bottom.
        assertEquals(list.getChildAt(3).getTop(), bounds.bottom);
        assertTrue(bounds.top >= list.getChildAt(2).getBottom());
    }

    @Test
    public void detachedRecyclerViewDropsItsAdapter() {
        Gallery114164 gallery = Robolectric.buildActivity(Gallery114164.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        ((ViewGroup) grid.getParent()).removeView(grid);
        // Removing the grid from its parent is enough for it to drop its adapter.
        assertNull(grid.getAdapter());
    }

    @Test
    public void tintFollowsDrawableStateAndClears() {
        TintableImageView view = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        ColorStateList tint = activity.getResources().getColorStateList(android.R.color.primary_text_light);
        // The filter is the tint's colour for the view's current drawable state, applied with
        // SRC_IN.
        assertEquals(new PorterDuffColorFilter(tint.getColorForState(view.getDrawableState(), 0), PorterDuff.Mode.SRC_IN), view.getColorFilter());
        // Disabling changes the drawable state, and the filter must follow with the colour for the
        // new state.
        view.setEnabled(false);
        assertEquals(new PorterDuffColorFilter(tint.getColorForState(view.getDrawableState(), 0), PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setTint(null, PorterDuff.Mode.SRC_IN);
        // A null tint removes the filter altogether.
        assertNull(view.getColorFilter());
    }

    @Test
    public void dimensionRatioIsSetOnTheViewAndNeedsIds() {
        ConstraintLayout layout = new ConstraintLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        first.setId(1);
        second.setId(2);
        layout.addView(first);
        layout.addView(second);
        ViewCompatHelper.setDimensionRatio(second, "16:9");
        // The ratio string is stored on the view's own ConstraintLayout.LayoutParams.
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) second.getLayoutParams()).dimensionRatio);
        // Once a sibling in the layout has no id, setting the ratio on another view there throws.
        second.setId(View.NO_ID);
        try {
            ViewCompatHelper.setDimensionRatio(first, "4:3");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void baselineHeightPadsBottomAndBackgroundIsSet() {
        TextView text = new TextView(activity);
        ViewCompatHelper.setBaselineHeight(text, 20);
        android.graphics.Paint.FontMetricsInt metrics = text.getPaint().getFontMetricsInt();
        // Bottom padding is 20 minus the font's descent but never less than its bottom metric; for
        // instance descent 5 and bottom 6 give 15.
        assertEquals(Math.max(20 - metrics.descent, metrics.bottom), text.getPaddingBottom());
        Drawable background = new ColorDrawable();
        ViewCompatHelper.setBackgroundCompat(text, background);
        assertSame(background, text.getBackground());
    }
}
