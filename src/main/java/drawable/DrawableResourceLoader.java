/*
 * Loads a drawable by resource id, trying AppCompatResources first and otherwise falling back to
 * ResourcesCompat with a theme. The two public entry points differ in whether source and rendering
 * contexts are separate and whether a theme is passed. A failure to find the AppCompat classes
 * turns that path off for all later calls in the process.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableResourceLoader {

    private static volatile boolean compatEnabled = true;

    public static Drawable loadDrawableForContext(Context sourceContext, Context renderContext, int resourceId) {
        return loadDrawableInternal(sourceContext, renderContext, resourceId, null);
    }

    private static Drawable loadDrawableInternal(final Context sourceContext, final Context renderContext, final int resourceId, final Resources.Theme theme) {

        try {

            if (compatEnabled) {
                return loadFromAppCompat(renderContext, resourceId, theme);
            }

        } catch (android.content.res.Resources.NotFoundException e) {
            // Falls back to the plain resources lookup below.

        } catch (NoClassDefFoundError e) {
            compatEnabled = false;

        } catch (IllegalStateException e) {
            // When the drawable is loaded for another package's context, ContextCompat is tried
            // instead; within one package the error is rethrown.
            if (!sourceContext.getPackageName().equals(renderContext.getPackageName())) {
                return ContextCompat.getDrawable(renderContext, resourceId);
            }
            throw e;
        }

        // With no theme given, the rendering context's own theme is used.
        Resources.Theme initializedTheme = theme == null ? renderContext.getTheme() : theme;

        return loadFromResources(renderContext, resourceId, initializedTheme);
    }

    private static Drawable loadFromResources(Context context, int resourceId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
    }

    private static Drawable loadFromAppCompat(Context context, int id, Resources.Theme theme) {

        if (theme != null) {
            // Wrapping applies the requested theme to the AppCompat lookup.
            context = new ContextThemeWrapper(context, theme);
        }

        return AppCompatResources.getDrawable(context, id);
    }

    public static Drawable loadDrawable(Context context, int id, Resources.Theme theme) {
        return loadDrawableInternal(context, context, id, theme);
    }

}
