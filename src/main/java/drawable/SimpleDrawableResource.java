package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import k4.j_2;

public abstract class SimpleDrawableResource<T extends Drawable> implements q3.c_2<T>, q3.b_2 {

    protected final T drawable;

    public SimpleDrawableResource(T drawable) {
        this.drawable = (T) j_2.d(drawable);
    }

    @Override
    public final T get() {

        // A drawable without constant state cannot be copied, so every caller shares the one
        // instance. Otherwise each call gets a new drawable.
        Drawable.ConstantState constantState = drawable.getConstantState();

        if (constantState == null) {
            return drawable;
        }

        Drawable newDrawable = constantState.newDrawable();

        return (T) newDrawable;
    }


    @Override
    public void a() {

        // Only the two bitmap-backed kinds have work here. Other drawables are left untouched.
        Drawable drawable = this.drawable;

        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof b4.c_2) {
            ((b4.c_2) drawable).e().prepareToDraw();
        }
    }

}
