package app.compat;

import android.content.res.Configuration;
import android.os.Build;

import app.compat.f_2;

public final class ConfigurationLocales {
    public static f_2 localesOf(Configuration configuration) {
        // API 24 and above read the full locale list; older versions read the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return f_2.d(configuration.getLocales());
        }
        return f_2.a(configuration.locale);
    }
}
