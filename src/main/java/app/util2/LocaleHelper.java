/*
 * Applies the saved app language to the JVM default locale and to a context's resource
 * configuration. applySavedLocale reads the saved language and hands it to applyLocale, which
 * accepts only eight language codes and rebuilds the DateUtils2 formats when the default locale
 * really changes.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;

import java.util.Locale;

public class LocaleHelper {

    private static void applyLocale(Context context, String language) {
        // Any code outside this list returns early, leaving both the default locale and the
        // configuration untouched.
        if (   !language.equals("ru")
            && !language.equals("en")
            && !language.equals("es")
            && !language.equals("uk")
            && !language.equals("hu")
            && !language.equals("de")
            && !language.equals("pt-BR")
            && !language.equals("et")
          ) {
            return;
        }

        Locale myLocale;
        // Only pt-BR carries a region, so it splits into language "pt" and country "BR".
        if (language.equals("pt-BR")) {
            String[] locs = language.split("-");
            myLocale = new Locale(locs[0], locs[1]);
        } else {
            myLocale = new Locale(language);
        }
        Locale currentLocale = Locale.getDefault();
        // Rebuilds the shared formats only when the default actually changes, while the resource
        // configuration below is updated on every accepted call.
        if (currentLocale != null && !currentLocale.equals(myLocale)) {
            Locale.setDefault(myLocale);
            DateUtils2.initFormats();
        }
        Configuration config = context.getResources().getConfiguration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void applySavedLocale(Context context) {
        String savedLang = SharedPreferencesHandler.getInstance().getLanguage();
        // With no saved language nothing is changed.
        if (savedLang != null) {
            LocaleHelper.applyLocale(context, savedLang);
        }
    }

}
