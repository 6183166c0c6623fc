package com.mivorio.dev614544.app704801;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

public final class ViewCompatHelper {
    /**
     * Does nothing when ref is null or the parent isn't a ConstraintLayout. Otherwise it records
     * every child's layout params and view properties into set, stores ref in the target view's w
     * field, and passes cl to set.a.
     */
    public static void setConstraintReference(View view, String ref) {
        if (ref != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout cl = (ConstraintLayout) parent;

                android.support.constraint.a_2 set = new android.support.constraint.a_2();
                final int count = cl.getChildCount();
                set.a.clear();
                for (int i = 0; i < count; i++) {
                    View child = cl.getChildAt(i);
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                    int id = child.getId();
                    // Every child needs an id (-1 is View.NO_ID); this throws before cl is handed
                    // to set.a.
                    if (id == -1) {
                        throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
                    }

                    if (!set.a.containsKey(Integer.valueOf(id))) {
                        set.a.put(id, new android.support.constraint.a_2.a());
                    }
                    android.support.constraint.a_2.a constraint = set.a.get(id);
                    constraint.a(id, param);
                    constraint.J = child.getVisibility();
                    // Transform properties are captured only on API 17+, and translationZ and
                    // elevation only on API 21+.
                    if (Build.VERSION.SDK_INT >= 17) {
                        constraint.U = child.getAlpha();
                        constraint.X = child.getRotation();
                        constraint.Y = child.getRotationX();
                        constraint.Z = child.getRotationY();
                        constraint.aa = child.getScaleX();
                        constraint.ab = child.getScaleY();
                        float pivotX = child.getPivotX();
                        float pivotY = child.getPivotY();
                        // A pivot of (0, 0) is not copied, so those fields keep their defaults.
                        if (!(((double) pivotX) == 0.0d && ((double) pivotY) == 0.0d)) {
                            constraint.ac = pivotX;
                            constraint.ad = pivotY;
                        }
                        constraint.ae = child.getTranslationX();
                        constraint.af = child.getTranslationY();
                        if (Build.VERSION.SDK_INT >= 21) {
                            constraint.ag = child.getTranslationZ();
                            if (constraint.V) {
                                constraint.W = child.getElevation();
                            }
                        }
                    }
                }

                int id = view.getId();
                if (!set.a.containsKey(Integer.valueOf(id))) {
                    set.a.put(id, new android.support.constraint.a_2.a());
                }
                set.a.get(id).w = ref;
                set.a(cl);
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
        int currentHeight = fontMetrics.descent;
        int leftPadding = desiredHeight - currentHeight;
        if (leftPadding < fontMetrics.bottom) {
            leftPadding = fontMetrics.bottom;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), leftPadding);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // setBackground exists only from API 16; older releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
