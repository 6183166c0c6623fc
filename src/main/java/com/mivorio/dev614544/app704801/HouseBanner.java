/*
 * Gives AnimatedBanner the banner layout and binds it through BannerBinding, reading each view via
 * a ViewProvider.
 */
package com.mivorio.dev614544.app704801;

import android.app.Activity;
import android.view.View;

import com.mivorio.dev614544.app704801.databinding.BannerBinding;

/**
 * The app's own banner, over res/layout/banner.xml: a title, a text, an image and a button. Its
 * close control hides it.
 */
public final class HouseBanner extends AnimatedBanner {
    private final ViewProvider views = new BindingViews();

    @Override
    protected boolean shouldShow() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.banner;
    }

    @Override
    protected boolean bindView(Activity act, final View view) {
        BannerBinding binding = BannerBinding.bind(view);
        // The click hides the banner root passed in, not the close button, so the whole banner
        // stops taking space.
        views.getCloseView(binding).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view.setVisibility(View.GONE);
            }
        });
        // True only when the title view is found; BannerTest shows BindingViews returns the
        // binding's own views.
        return views.getTitleView(binding) != null;
    }
}
