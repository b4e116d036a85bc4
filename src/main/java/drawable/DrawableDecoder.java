/*
 * Glide decoder that passes a Drawable through unchanged, wrapped as a resource; it claims every
 * source and ignores the requested size and options.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public Resource<Drawable> decode(Drawable resource, int width, int height, Options options) {
        return DrawableResource.wrap(resource);
    }

    @Override
    public boolean handles(Drawable source, Options options) {
        return true;
    }
}
