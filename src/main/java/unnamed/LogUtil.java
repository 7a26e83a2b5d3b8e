/*
 * Writes the library's log through android.util.Log, at the debug, info, warn, error and verbose
 * levels.
 */
package unnamed;

import android.util.Log;

/**
 * The library's log, written through android.util.Log; a null tag is logged under an empty one.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print as "null" instead of failing.
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag(tag), String.valueOf(msg));
    }

    /**
     * Logs at debug level, like d.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    private static String tag(String tag) {
        return tag == null ? "" : tag;
    }
}
