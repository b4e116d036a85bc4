package drawable;

import android.graphics.drawable.Drawable;

public class DrawableDecoder implements n3.f_2<Drawable, Drawable> {

    /**
     * Width, height and options are ignored. The drawable is wrapped as is.
     */
    @Override
    public q3.c_2<Drawable> a(Drawable resource, int width, int height, n3.e_2 options) {
        return DrawableResource.wrap(resource);
    }

    /**
     * Accepts every source.
     */
    @Override
    public boolean b(Drawable source, n3.e_2 options) {
        return true;
    }
}
