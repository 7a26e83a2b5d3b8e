/*
 * App-settable SDK settings kept in one private preferences file opened through SdkEnv's
 * application context. Every accessor opens the file anew, so before SdkEnv.init the getters
 * answer defaults (empty region, false switches, an empty JSON object) and the setters drop the
 * value without error. JSON values are stored as strings under a "json_"-prefixed key and parsed
 * again on each read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings the app can set (region, offline and log switches, JSON values), kept in the
 * preferences of the SDK's context; defaults apply before {@link SdkEnv#init}.
 */
public class SettingsUtil {

    private static final String PREFS = "sdk_settings";
    private static final String KEY_REGION = "region";
    private static final String KEY_OFFLINE = "offline";
    private static final String KEY_LOG = "log_enabled";

    /**
     * Null until SdkEnv.init has stored a context; every caller treats null as "not started"
     * rather than failing.
     */
    private static SharedPreferences prefs() {
        Context context = SdkEnv.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegion() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_REGION, "");
    }

    public static void setRegion(String region) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_REGION, region).apply();
        }
    }

    public static boolean isOffline() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_OFFLINE, false);
    }

    public static void setOffline(boolean offline) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_OFFLINE, offline).apply();
        }
    }

    public static boolean isLogEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_LOG, false);
    }

    public static void setLogEnabled(boolean enabled) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_LOG, enabled).apply();
        }
    }

    public static void putJson(String key, JSONObject value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // A null value is stored as a null string, which SharedPreferences treats as removing
            // the key, so a later getJson answers an empty object.
            prefs.edit().putString("json_" + key, value == null ? null : value.toString()).apply();
        }
    }

    /** The JSON kept under key, or an empty object. */
    public static JSONObject getJson(String key) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString("json_" + key, null);
        // Unparsable stored text is logged and falls through to the empty object instead of
        // throwing, so callers always get an object they can read from.
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                LogUtil.w(PREFS, "bad JSON under " + key);
            }
        }
        return new JSONObject();
    }
}
