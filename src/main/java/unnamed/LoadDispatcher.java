/*
 * Fetches position configurations from the ad server, keeps them in PositionConfigs and answers
 * the request's callback with either the configuration or a code and message. The failure is
 * chosen by cause: a missing "data" object or an HTTP error status fails the request, but a
 * missing answer falls back to a stored configuration. A response with a "blockedPositions" array
 * also replaces the block configuration.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches position configurations from the ad server, keeps them in {@link PositionConfigs} and
 * answers the request's {@link ConfigCallback} on the main thread. When the server does not answer,
 * a configuration fetched before is used instead, marked as coming from the cache.
 */
public class LoadDispatcher {

    private static final String TAG = "LoadDispatcher";
    private static LoadDispatcher instance;

    private final Context context;

    private LoadDispatcher(Context context) {
        this.context = context;
    }

    /**
     * A null context falls back to SdkEnv.getAppContext(); a different application context
     * replaces the shared instance.
     */
    public static synchronized LoadDispatcher getInstance(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : SdkEnv.getAppContext();
        if (instance == null || instance.context != appContext) {
            instance = new LoadDispatcher(appContext);
        }
        return instance;
    }

    public void load(final LoadRequest request) {
        LogUtil.d(TAG, "load " + request);
        // Both answers come back through Volley's listeners, so onResponse and onError run on the
        // main thread.
        new NetRequest(context).getConfig(request.positionKey,
                response -> onResponse(request, response),
                error -> onError(request, error));
    }

    private void onResponse(LoadRequest request, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            // A reply without "data" fails with its own "code" (-1 when absent) and "msg".
            answerFailure(request, response.optInt("code", -1), response.optString("msg"));
            return;
        }
        JSONArray blocked = response.optJSONArray("blockedPositions");
        // The block list is replaced only when the reply carries the array; a reply without it
        // leaves the previous list in place.
        if (blocked != null) {
            List<String> positions = new ArrayList<>();
            for (int i = 0; i < blocked.length(); i++) {
                positions.add(blocked.optString(i));
            }
            PositionConfigs.setBlockConfig(new BlockConfig(positions));
        }
        PositionConfigBean config = new PositionConfigBean(data);
        // Storing before the callback makes this configuration the fallback that a later onError
        // can use.
        PositionConfigs.put(request.positionKey, config);
        if (request.callback != null) {
            request.callback.onConfigLoaded(config);
        }
    }

    private void onError(LoadRequest request, VolleyError error) {
        // A network response means the server did answer with a status. For example, status 400
        // with body {"msg":"bad key"} gives onConfigFailed(400, "bad key"); a body that is not
        // JSON is passed as the message itself.
        if (error.networkResponse != null) {
            String msg = error.toString();
            if (error.networkResponse.data != null) {
                String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                try {
                    msg = new JSONObject(body).optString("msg", body);
                } catch (org.json.JSONException e) {
                    msg = body;
                }
            }
            answerFailure(request, error.networkResponse.statusCode, msg);
            return;
        }
        // No response at all (for example a timeout) uses a configuration stored by an earlier
        // onResponse, or fails with code -1 when there is none.
        PositionConfigBean cached = PositionConfigs.getConfig(request.positionKey);
        if (cached == null) {
            answerFailure(request, -1, String.valueOf(error));
            return;
        }
        LogUtil.w(TAG, request.positionKey + ": no answer from the server, using the cached configuration");
        // Flags the returned configuration as coming from the cache, with the network error as the
        // reason.
        cached.setConfigFromCache(true);
        cached.setUseLocalStgReason(String.valueOf(error));
        if (request.callback != null) {
            request.callback.onConfigLoaded(cached);
        }
    }

    private void answerFailure(LoadRequest request, int code, String msg) {
        LogUtil.w(TAG, request.positionKey + ": configuration failed " + code + " " + msg);
        if (request.callback != null) {
            request.callback.onConfigFailed(code, msg);
        }
    }
}
