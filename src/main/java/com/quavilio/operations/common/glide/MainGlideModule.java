package com.quavilio.operations.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;

import e4.a_2;

public class MainGlideModule extends a_2 {
    @Override
    public void b(Context applicationContext, c_2 builder) {
        // One options object is built here and given to builder.b for Drawable.class. b(true) is
        // the only value set on it.
        builder.b(Drawable.class, new z3.c_2().e(new i4.a_2.a_3().b(true).a()));
    }

    @Override
    public boolean c() {
        return false;
    }
}
