package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple values in the SharedPreferences file {@code name}; a key that holds another type than the one
 * read answers the default.
 */
public class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    /** The int under key, 0 when absent. */
    public int getInt(String key) {
        try {
            return prefs.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** The boolean flag under key, false when absent. */
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }
}
