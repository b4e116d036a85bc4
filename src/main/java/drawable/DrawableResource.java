/*
 * Glide resource wrapping a plain Drawable; wrap returns null instead of a resource when given
 * null.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableResource extends SimpleDrawableResource<Drawable> {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Resource<Drawable> wrap(Drawable drawable) {

        if (drawable != null) {
            return new DrawableResource(drawable);
        } else {
            return null;
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public int getSize() {

        // Rough size estimate assuming 4 bytes per pixel.
        int size = Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);

        return size;
    }

    @Override
    public Class<Drawable> getResourceClass() {

        Drawable resolvedDrawable = drawable;

        // Reports the runtime subclass of the wrapped drawable.
        Class<Drawable> clazz = (Class<Drawable>) resolvedDrawable.getClass();

        return clazz;
    }
}
