/*
 * Looks up the banner's five views by id once in the constructor and exposes them as final fields;
 * the rebind hooks remain but have nothing to bind.
 */
package com.mivorio.dev614544.app704801.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev614544.app704801.R;

/**
 * Binding of res/layout/banner.xml, as the data-binding compiler writes it for a layout without
 * variables.
 */
public class BannerBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView textView;
    public final ImageView imageView;
    public final Button buttonView;
    public final Button closeView;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields; the layout has none, so onFieldChange() has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the root lacks, so any of these fields can be null
        // for a different layout.
        titleView = root.findViewById(R.id.title_view);
        textView = root.findViewById(R.id.text_view);
        imageView = root.findViewById(R.id.image_view);
        buttonView = root.findViewById(R.id.button_view);
        closeView = root.findViewById(R.id.close_view);
        setRootTag(root);
        invalidateAll();
    }

    public static BannerBinding bind(View view) {
        // Every call builds a new binding with no component, even for a view that is already
        // bound.
        return new BannerBinding(null, view);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables to bind.
    }
}
