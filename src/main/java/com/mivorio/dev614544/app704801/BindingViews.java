/*
 * Exposes the child views of a BannerBinding through the ViewProvider getters, each returning the
 * matching field of the binding.
 */
package com.mivorio.dev614544.app704801;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev614544.app704801.databinding.BannerBinding;

public final class BindingViews implements ViewProvider {

    /**
     * Each getter returns null when binding is null or is any binding type other than
     * BannerBinding, since instanceof is false for both, so callers must handle a null view.
     */
    public final View getTitleView(ViewDataBinding binding) {
        if (binding instanceof BannerBinding) {
            return ((BannerBinding) binding).titleView;
        }
        return null;
    }

    public final View getCloseView(ViewDataBinding binding) {
        if (binding instanceof BannerBinding) {
            return ((BannerBinding) binding).closeView;
        }
        return null;
    }

    public final View getImageView(ViewDataBinding binding) {
        if (binding instanceof BannerBinding) {
            return ((BannerBinding) binding).imageView;
        }
        return null;
    }

    public final View getButtonView(ViewDataBinding binding) {
        if (binding instanceof BannerBinding) {
            return ((BannerBinding) binding).buttonView;
        }
        return null;
    }

    public final View getTextView(ViewDataBinding binding) {
        if (binding instanceof BannerBinding) {
            return ((BannerBinding) binding).textView;
        }
        return null;
    }

}
