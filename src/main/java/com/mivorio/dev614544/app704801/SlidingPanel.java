/*
 * A LinearLayout panel pinned to the bottom of a RelativeLayout parent and opened or closed by
 * setOpen, optionally with a slide and, on closing, a fade. SavedState carries a visibility value
 * through a Parcel.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private boolean open = false;
    private int duration = 300;

    private Animation fadeAnimation = null;

    Animation.AnimationListener hideListener = new ViewAnimationListener(this);

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Duration comes from the duration attribute and defaults to 300 ms.
        duration = a.getInt(R.styleable.SlidingPanel_duration, 300);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * Does nothing when the requested state equals the current one, so repeated calls start no
     * animation.
     */
    public final void setOpen(boolean open, boolean animate) {
        if (open == this.open) return;

        Rect rect = new Rect();
        boolean isOnScreen = getLocalVisibleRect(rect);

        TranslateAnimation slideAnimation = null;
        AnimationSet animationSet = new AnimationSet(true);

        this.open = open;
        if (this.open) {
            // These are RelativeLayout params, which a RelativeLayout parent reads to align the
            // panel to its bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(params);
            setVisibility(View.VISIBLE);

            if (animate) {

                // Slides up from one panel height below its final place; getHeight is 0 before the
                // first layout, and then the slide covers no distance.
                slideAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
            }
        } else {

            // When no animation is asked or the panel is not on screen, it becomes GONE at once;
            // otherwise it slides down by its height while fading, with hideListener on the slide,
            // and this method leaves its visibility unchanged.
            if (animate && isOnScreen) {

                slideAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                slideAnimation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }
        }
        if (animate && slideAnimation != null) {

            animationSet.addAnimation(slideAnimation);
            // The set's duration and shared interpolator apply to both the slide and the fade.
            animationSet.setDuration(duration);
            animationSet.setInterpolator(new AccelerateInterpolator(1.0f));

            startAnimation(animationSet);
        }
    }

    static class SavedState extends BaseSavedState {
        int visibility;

        /**
         * Reads the superclass state first and visibility last, matching the order writeToParcel
         * writes them.
         */
        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
