package com.quavilio.operations.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class MainGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context applicationContext, GlideBuilder builder) {
        // One options object is built here and given to setDefaultTransitionOptions for
        // Drawable.class. Cross-fading is the only value set on it.
        builder.setDefaultTransitionOptions(Drawable.class, new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
