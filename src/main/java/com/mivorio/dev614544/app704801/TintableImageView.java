/*
 * An ImageView that tints its image with a color filter picked from a ColorStateList for the
 * current drawable state, using SRC_IN unless setTint gives another mode. The tint comes from the
 * tint attribute at construction or from setTint, and drawableStateChanged re-picks the color when
 * the list depends on state.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching color uses 0, which is fully transparent.
            setColorFilter(tintList.getColorForState(
                    getDrawableState(), 0), tintMode);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (context == null) return;
        try {
            TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, attrs,
                    R.styleable.TintableImageView, defStyle, 0);

            // A resource id goes through AppCompatResources so color state list resources resolve;
            // otherwise the attribute is read as a plain color or list.
            int resId = ta.getResourceId(R.styleable.TintableImageView_tint, 0);
            if (resId != 0) {
                tintList = AppCompatResources.getColorStateList(context, resId);
            } else {
                tintList = ta.getColorStateList(R.styleable.TintableImageView_tint);
            }
            ta.recycle();

            applyTint();
        } catch (Resources.NotFoundException e) {
        }
    }

    public final void setTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        this.tintList = tintList;
        this.tintMode = tintMode;

        if (this.tintList != null) {
            super.setColorFilter(this.tintList.getColorForState(getDrawableState(), 0), tintMode);
            invalidate();
        } else {
            // A null list removes any color filter, including one set from the attribute.
            super.clearColorFilter();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
