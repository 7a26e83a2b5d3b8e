package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends single events (a type, the position and up to three texts) to the server's report endpoint.
 */
public class EventTracker {

    private static EventTracker instance;

    /** Kept as given; reports go through the SDK's own context (NetRequest shares one queue per context). */
    private final Context appContext;

    private EventTracker(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker(context);
        }
        return instance;
    }

    public void track(int type, String positionKey, String param1, String param2, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("positionKey", orNull(positionKey));
            json.put("param1", orNull(param1));
            json.put("param2", orNull(param2));
            json.put("msg", orNull(msg));
            new NetRequest(SdkEnv.getAppContext()).report("event", json);
        } catch (JSONException e) {
            LogUtil.w(ReportHelper.TAG, "event report not sent: " + e);
        }
    }

    private static Object orNull(Object value) {
        return value != null ? value : JSONObject.NULL;
    }
}
