package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleManager {
    public static class Helper {
        private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

        /** The context in the chosen language, or in the device's when none was chosen. */
        public static Context onAttach(Context context) {
            // Falls back to the device's language without saving it.
            String language = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
            return updateResources(context, language);
        }

        /** Keeps the language as the chosen one and returns the context in it. */
        public static Context setLocale(Context context, String language) {
            // commit writes synchronously, so the choice is stored before the new context is
            // returned.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();
            return updateResources(context, language);
        }

        private static Context updateResources(Context context, String language) {
            Locale locale = new Locale(language);
            // Changes the process-wide default locale, not only this context's resources.
            Locale.setDefault(locale);
            // Copied, so the passed context keeps its configuration; callers must use the returned
            // context.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
    }
}
