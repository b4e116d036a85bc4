/*
 * Glide transition options for Drawable results, adding nothing to the base class.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {

}
