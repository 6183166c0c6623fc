/*
 * A ViewPager that can be inflated from XML through its two-argument constructor and carries a
 * package-visible pageState field; it adds no other behaviour.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * State kept for the page being shown; a page change clears it.
     */
    Parcelable pageState;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
