/*
 * Base Glide resource for a drawable that must not be null, handing out copies built from the
 * drawable's constant state and warming bitmap data before first draw.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class SimpleDrawableResource<T extends Drawable> implements Resource<T>, Initializable {

    protected final T drawable;

    public SimpleDrawableResource(T drawable) {
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @Override
    public final T get() {

        Drawable.ConstantState constantState = drawable.getConstantState();

        if (constantState == null) {
            // Drawables without constant state cannot be copied, so the same instance goes to
            // every caller.
            return drawable;
        }

        Drawable newDrawable = constantState.newDrawable();

        return (T) newDrawable;
    }


    @Override
    public void initialize() {

        Drawable drawable = this.drawable;

        // prepareToDraw readies the bitmap, or a GIF's first frame, ahead of drawing.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

}
