/*
 * Configures Glide at startup so decoded images prefer the 32-bit ARGB_8888 format; no extra
 * components are registered, leaving Glide's defaults.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder options) {
        options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
