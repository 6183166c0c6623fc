/*
 * Returns each banner view from a ViewDataBinding, so HouseBanner reads the views through this
 * interface rather than the binding's fields.
 */
package com.mivorio.dev614544.app704801;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The views of a banner's binding.
 */
public interface ViewProvider {
    View getTitleView(ViewDataBinding binding);

    View getCloseView(ViewDataBinding binding);

    View getImageView(ViewDataBinding binding);

    View getButtonView(ViewDataBinding binding);

    View getTextView(ViewDataBinding binding);
}
