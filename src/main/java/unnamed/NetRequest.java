/*
 * Sends the SDK's calls to the ad server through one Volley queue shared by every instance: the
 * key configuration, key parameters, position configurations, and reports that nothing waits for.
 * Each URL is the server address from SdkEnv plus a path. When no server is set, calls with an
 * error callback fail at once with "SDK not initialised", and report only logs a warning. Every
 * request is sent uncached.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's HTTP calls to the ad server at {@link SdkEnv#getServerUrl()}, made through Volley.
 * Answers arrive on the main thread; a null callback is skipped.
 */
public class NetRequest {

    /**
     * Shared by every instance and guarded by the class lock in send; queueContext records the
     * context it was built with.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    private final Context context;

    public NetRequest(Context context) {
        this.context = context != null ? context.getApplicationContext() : SdkEnv.getAppContext();
    }

    /** Fetches the remote key configuration (a JSON string). */
    public void request(Callbacks.SuccessCallback<String> success, Callbacks.ErrorCallback error) {
        String url = url("keys");
        if (url == null) {
            // Without a server address the error callback runs at once on the caller's thread
            // instead of through Volley.
            fail(error);
            return;
        }
        send(new StringRequest(Request.Method.GET, url, answer(success), answer(error)));
    }

    /** Fetches the parameters of the given keys, or of the single key when keys is null. */
    public void fetch(String key, List<String> keys, Callbacks.SuccessCallback<JSONObject> success,
                      Callbacks.ErrorCallback error) {
        String url = url("keys/params");
        if (url == null) {
            fail(error);
            return;
        }
        // For example, keys ["a", "b"] give keys=a,b; with keys null the single key is used, and
        // an empty value is sent when that key is null too.
        String wanted = keys != null ? TextUtils.join(",", keys) : key;
        url = Uri.parse(url).buildUpon().appendQueryParameter("keys", wanted == null ? "" : wanted).build().toString();
        getJson(url, success, error);
    }

    /** Fetches a position's configuration. */
    public void getConfig(String positionKey, Callbacks.SuccessCallback<JSONObject> success,
                          Callbacks.ErrorCallback error) {
        // Encoding keeps a position key that contains "/" or "?" inside one path segment.
        String url = url("config/" + Uri.encode(positionKey));
        if (url == null) {
            fail(error);
            return;
        }
        getJson(url, success, error);
    }

    /** Sends a report of the given type; nothing waits for the answer. */
    public void report(String type, JSONObject body) {
        String url = url("report/" + Uri.encode(type));
        if (url == null) {
            LogUtil.w(ReportHelper.TAG, "not initialised, report dropped: " + type);
            return;
        }
        // No success listener is set, and a failure is only logged, so the caller never learns the
        // outcome.
        send(new JsonObjectRequest(Request.Method.POST, url, body, null,
                volleyError -> LogUtil.w(ReportHelper.TAG, "report " + type + " failed: " + volleyError)));
    }

    private void getJson(String url, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        send(new JsonObjectRequest(Request.Method.GET, url, null, answer(success), answer(error)));
    }

    /**
     * Wraps the caller's callback so that a null callback makes the answer a no-op.
     */
    private static <T> Response.Listener<T> answer(Callbacks.SuccessCallback<T> success) {
        return response -> {
            if (success != null) {
                success.onSuccess(response);
            }
        };
    }

    private static Response.ErrorListener answer(Callbacks.ErrorCallback error) {
        return volleyError -> {
            if (error != null) {
                error.onError(volleyError);
            }
        };
    }

    private static String url(String path) {
        String server = SdkEnv.getServerUrl();
        if (server == null) {
            return null;
        }
        // A server address written with or without a trailing slash gives the same URL, for
        // example both "s" and "s/" give "s/keys".
        return server.endsWith("/") ? server + path : server + "/" + path;
    }

    private static void fail(Callbacks.ErrorCallback error) {
        if (error != null) {
            error.onError(new VolleyError("SDK not initialised"));
        }
    }

    private void send(Request<?> request) {
        // Volley neither stores nor reuses cached responses, so every call reaches the server.
        request.setShouldCache(false);
        synchronized (NetRequest.class) {
            // A request made with a different context stops the old queue and starts a new one
            // bound to the new context.
            if (queue == null || queueContext != context) {
                if (queue != null) {
                    queue.stop();
                }
                queue = Volley.newRequestQueue(context);
                queueContext = context;
            }
            queue.add(request);
        }
    }
}
