package unnamed;

import android.content.Context;

/**
 * The SDK's start-up state: the app calls {@link #init} once with its context, the ad server's
 * address and the debug flag. Nothing loads before that.
 */
public class SdkEnv {

    private static volatile Context appContext;
    private static volatile String serverUrl;
    private static volatile boolean debug;

    public static void init(Context context, String serverUrl, boolean debug) {
        SdkEnv.appContext = context.getApplicationContext();
        SdkEnv.serverUrl = serverUrl;
        SdkEnv.debug = debug;
    }

    public static boolean isInitialized() {
        return appContext != null && serverUrl != null;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
