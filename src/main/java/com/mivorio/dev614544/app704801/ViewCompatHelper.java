package com.mivorio.dev614544.app704801;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

public final class ViewCompatHelper {
    /**
     * Does nothing when ratio is null or the parent isn't a ConstraintLayout. Otherwise it records
     * every child's layout params and view properties into a ConstraintSet, sets ratio as the target
     * view's dimension ratio, and applies the set to the layout.
     */
    public static void setDimensionRatio(View view, String ratio) {
        if (ratio != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout cl = (ConstraintLayout) parent;

                ConstraintSet set = new ConstraintSet();
                // Every child needs an id; clone throws before the set is applied to cl.
                set.clone(cl);
                set.setDimensionRatio(view.getId(), ratio);
                set.applyTo(cl);
            }
        }
    }

    public static void setBaselineHeight(TextView view, float desiredHeight) {
        // Rounds to the nearest pixel, e.g. 12.5 becomes 13.
        setBaselineHeight(view, (int) (desiredHeight + 0.5f));
    }

    /**
     * With font padding off, the text ends at the descent, so this bottom padding puts the
     * baseline desiredHeight px above the bottom edge. Example: desired 20 and descent 5 give
     * padding 15. Padding never drops below fontMetrics.bottom, e.g. desired 8, descent 5, bottom
     * 6 give 6.
     */
    public static void setBaselineHeight(TextView view, int desiredHeight) {
        view.setIncludeFontPadding(false);
        Paint.FontMetricsInt fontMetrics = view.getPaint().getFontMetricsInt();
        int descent = fontMetrics.descent;
        int bottomPadding = desiredHeight - descent;
        if (bottomPadding < fontMetrics.bottom) {
            bottomPadding = fontMetrics.bottom;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // setBackground exists only from API 16; older releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
