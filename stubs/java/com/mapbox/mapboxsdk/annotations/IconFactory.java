// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import java.io.InputStream;

/** Makes marker icons from resources, assets, files and bitmaps. */
public final class IconFactory {
    private static IconFactory instance;

    private final Context context;
    private int nextId;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) instance = new IconFactory(context.getApplicationContext());
        return instance;
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon("com.mapbox.icons.icon_" + (++nextId), bitmap);
    }

    /** Drawable resources of any kind (vector, shape, bitmap) are drawn into a bitmap. */
    public Icon fromResource(int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable == null) throw new IllegalArgumentException("Failed to decode image: " + resourceId);
        int width = Math.max(1, drawable.getIntrinsicWidth()), height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return fromBitmap(bitmap);
    }

    public Icon fromAsset(String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public Icon fromPath(String absolutePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        return bitmap == null ? null : fromBitmap(bitmap);
    }

    /** A plain round pin, drawn here instead of the SDK's bundled image. */
    public Icon defaultMarker() {
        Bitmap bitmap = Bitmap.createBitmap(27, 41, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x87, 0xbe));
        new Canvas(bitmap).drawCircle(13.5f, 13.5f, 13f, paint);
        return new Icon("com.mapbox.icons.default_marker", bitmap);
    }
}
