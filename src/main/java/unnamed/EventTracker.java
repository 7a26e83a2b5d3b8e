package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends single events (a type, the position and up to three texts) to the server's report endpoint.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    /** Reports go through the SDK's own context, so the one given is not kept. */
    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void track(int type, String positionKey, String param1, String param2, String msg) {
        JSONObject json = new JSONObject();
        ReportHelper.put(json, "type", type);
        ReportHelper.put(json, "positionKey", positionKey);
        ReportHelper.put(json, "param1", param1);
        ReportHelper.put(json, "param2", param2);
        ReportHelper.put(json, "msg", msg);
        ReportHelper.send("event", json);
    }
}
