package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

/**
 * Reports that an ad from the high-eCPM ("old") cache was shown: the shown, the position's and the surplus loader.
 */
public class CacheReporter {

    public static void reportOldCacheShow(AdLoader shown, AdLoader loader, AdLoader surplus) {
        JSONObject json = new JSONObject();
        putLoader(json, "shown", shown);
        putLoader(json, "loader", loader);
        putLoader(json, "surplus", surplus);
        ReportHelper.send("old_cache_show", json);
    }

    /** Puts {prefix}SourceId and {prefix}Ecpm, both JSON null when the loader is null. */
    private static void putLoader(JSONObject json, String prefix, AdLoader loader) {
        ReportHelper.put(json, prefix + "SourceId", loader != null ? loader.getAdPosId() : null);
        ReportHelper.put(json, prefix + "Ecpm", loader != null ? loader.getEcpm() : null);
    }
}
