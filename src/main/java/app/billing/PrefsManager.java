/*
 * A lazily created singleton over the app's SharedPreferences file, which is named after the
 * package. The constructor fills the static prefs and packageName fields, and getInstance rebuilds
 * the instance whenever either the instance or prefs is null. Getters return a default for a
 * missing key: 21 for every int key except lang, which gives -1, "1" for Speak and "" for the two
 * purchase strings. Setters commit synchronously.
 */
package app.billing;

import android.content.SharedPreferences;

import com.alvolor.different.languages.all.language.translator.app.App;

public class PrefsManager {
    public static String packageName;
    public static SharedPreferences prefs;
    public static PrefsManager instance;

    public PrefsManager() {
        packageName = App.getInstance().getPackageName();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = App.getInstance().getSharedPreferences(packageName, 0);
    }

    /**
     * Synchronized so that concurrent first calls do not build separate instances.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null || prefs == null) {
            instance = new PrefsManager();
        }

        return instance;
    }

    public int getLanguage() {
        return prefs.getInt("lang", -1);
    }

    public String getTransactionDetails() {
        return prefs.getString("TransactionAppDetails", "");
    }

    /**
     * Callers chain their put and commit on the returned editor; commit writes to disk before it
     * returns.
     */
    public final SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public String getProductId() {
        return prefs.getString("ProductIdForAppItems", "");
    }

    public int getRecent() {
        return prefs.getInt("Recent", 21);
    }

    public int getRecentTo() {
        return prefs.getInt("Recentto", 21);
    }

    public int getAlphabets() {
        return prefs.getInt("Alphabets", 21);
    }

    public int getFromSpinner() {
        return prefs.getInt("fromspinner", 21);
    }

    public int getToSpinner() {
        return prefs.getInt("tospinner", 21);
    }

    /**
     * Stored as a string, so callers parse it with Integer.parseInt.
     */
    public String getSpeak() {
        return prefs.getString("Speak", "1");
    }

    public int getSpinnerValueFrom() {
        return prefs.getInt("SpinnerValueFrom", 21);
    }

    public int getSpinnerValueTo() {
        return prefs.getInt("SpinnerValueTo", 21);
    }

    public void setLang(int lang) {
        getEditor().putInt("lang", lang).commit();
    }

    public void setRecent(int recent) {
        getEditor().putInt("Recent", recent).commit();
    }

    public void setRecentTo(int recentto) {
        getEditor().putInt("Recentto", recentto).commit();
    }

    public void setSpinnerValueFrom(int spinnerValueFrom) {
        getEditor().putInt("SpinnerValueFrom", spinnerValueFrom).commit();
    }

    public void setSpinnerValueTo(int spinnerValueTo) {
        getEditor().putInt("SpinnerValueTo", spinnerValueTo).commit();
    }
}
