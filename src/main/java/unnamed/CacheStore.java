package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last remote key config across runs, in the preferences of the SDK's context.
 */
public class CacheStore {

    private static final String PREFS = "sdk_key_config";
    private static final String KEY_CONFIG = "config";

    private CacheStore() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkEnv.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(String config) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_CONFIG, config).apply();
        }
    }

    /** The saved config, or null when nothing is saved. */
    public static String load() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_CONFIG, null);
    }
}
