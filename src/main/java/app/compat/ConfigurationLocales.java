/*
 * Returns a configuration's locales as a LocaleListCompat: the full list from API 24 on, and a
 * one-element list built from the single locale field before that.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

public final class ConfigurationLocales {
    public static LocaleListCompat localesOf(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.wrap(configuration.getLocales());
        }
        return LocaleListCompat.create(configuration.locale);
    }
}
