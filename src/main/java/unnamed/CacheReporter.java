package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports that an ad from the high-eCPM ("old") cache was shown: the shown, the position's and the surplus loader.
 */
public class CacheReporter {

    public static void reportOldCacheShow(AdLoader shown, AdLoader loader, AdLoader surplus) {
        try {
            JSONObject json = new JSONObject();
            putLoader(json, "shown", shown);
            putLoader(json, "loader", loader);
            putLoader(json, "surplus", surplus);
            new NetRequest(SdkEnv.getAppContext()).report("old_cache_show", json);
        } catch (JSONException e) {
            LogUtil.w(ReportHelper.TAG, "old_cache_show report not sent: " + e);
        }
    }

    /** Puts {prefix}SourceId and {prefix}Ecpm, both JSON null when the loader is null. */
    private static void putLoader(JSONObject json, String prefix, AdLoader loader) throws JSONException {
        if (loader == null) {
            json.put(prefix + "SourceId", JSONObject.NULL);
            json.put(prefix + "Ecpm", JSONObject.NULL);
            return;
        }
        String sourceId = loader.getAdPosId();
        json.put(prefix + "SourceId", sourceId != null ? sourceId : JSONObject.NULL);
        json.put(prefix + "Ecpm", loader.getEcpm());
    }
}
