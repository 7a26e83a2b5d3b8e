/*
 * Collects the fields of one ad report in a single JSONObject. Each setter stores its value under
 * a fixed key, and each getter reads it back with a default of null, 0 or false. Every read and
 * write goes through methods synchronized on the report, so code on different threads can fill the
 * same report. fromConfig starts a report from a position config, later steps add request, bid,
 * load and show fields, and toJson hands out a detached copy for sending. Keys are independent:
 * setting one never clears another, and getDuration is the only value computed from two fields.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The fields of one report (request, config result, load result, show...), kept in a JSONObject
 * under the names of their setters; {@link #toJson()} is what is sent.
 */
public class AdReportInfo {

    /**
     * The only state, guarded by the report's own monitor, which every accessor below takes; it is
     * never handed out directly, and toJson returns a copy instead.
     */
    private final JSONObject json = new JSONObject();

    /** A new report filled with the config's fields; an empty report when the config is null. */
    public static AdReportInfo fromConfig(PositionConfigBean config) {
        // A fresh report is returned even for a null config, so callers can keep setting fields
        // without a null check; only a non-null config is passed to ReportHelper.fillConfig.
        AdReportInfo report = new AdReportInfo();
        if (config != null) {
            ReportHelper.fillConfig(report, config);
        }
        return report;
    }

    /**
     * The single write path, synchronized with the readers and with toJson so that a field is
     * never added while toJson iterates the keys. For example, setEcpm(Double.NaN) on a new report
     * stores nothing, and getEcpm() then returns 0.
     */
    private synchronized void put(String key, Object value) {
        try {
            // org.json removes the key when the value is null, so a null string passed to a setter
            // such as setSourceName clears that field rather than storing a JSON null.
            json.put(key, value);
        } catch (JSONException ignored) {
            // a non-finite number: the field is left out
        }
    }

    private synchronized String optString(String key) {
        // The null fallback lets getters such as getSessionId tell an absent field apart from an
        // empty string.
        return json.optString(key, null);
    }

    private synchronized int optInt(String key) {
        // Absent or unconvertible fields read as 0.
        return json.optInt(key, 0);
    }

    private synchronized long optLong(String key) {
        return json.optLong(key, 0L);
    }

    private synchronized double optDouble(String key) {
        return json.optDouble(key, 0);
    }

    private synchronized boolean optBoolean(String key) {
        return json.optBoolean(key, false);
    }

    /** A copy of every field set so far. */
    public synchronized JSONObject toJson() {
        // Builds a detached object under the lock, so callers can send or change it without
        // touching the live report, and the key iteration cannot collide with a concurrent setter.
        // Values are copied by reference, which covers the strings, numbers, booleans and
        // JSONObject.NULL that the setters store.
        JSONObject copy = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                copy.put(key, json.opt(key));
            } catch (JSONException ignored) {
                // values already passed put() once
            }
        }
        return copy;
    }

    // Bid winner

    public void setWinnerPrice(double price) {
        put("winnerPrice", price);
    }

    public void setWinnerEcpm(double ecpm) {
        put("winnerEcpm", ecpm);
    }

    public void setWinnerName(String name) {
        put("winnerName", name);
    }

    public void setWinnerSource(String source) {
        put("winnerSource", source);
    }

    public void setBidResult(String bidResult) {
        put("bidResult", bidResult);
    }

    public void setBidMode(int bidMode) {
        put("bidMode", bidMode);
    }

    /**
     * Returns 0 when no bid mode has been set.
     */
    public int getBidMode() {
        return optInt("bidMode");
    }

    public void setBidConfig(String bidConfig) {
        put("bidConfig", bidConfig);
    }

    public void setBidRange(double min, double max) {
        // Stored as two flat fields, bidMin and bidMax, rather than as a nested object.
        put("bidMin", min);
        put("bidMax", max);
    }

    // Ad source

    public void setSessionId(String sessionId) {
        put("sessionId", sessionId);
    }

    public String getSessionId() {
        return optString("sessionId");
    }

    public void setSourceName(String sourceName) {
        put("sourceName", sourceName);
    }

    public String getSourceName() {
        return optString("sourceName");
    }

    public void setSourceType(String sourceType) {
        put("sourceType", sourceType);
    }

    public String getSourceType() {
        return optString("sourceType");
    }

    public void setSourceId(String sourceId) {
        put("sourceId", sourceId);
    }

    public String getSourceId() {
        return optString("sourceId");
    }

    public void setEcpm(double ecpm) {
        put("ecpm", ecpm);
    }

    public double getEcpm() {
        return optDouble("ecpm");
    }

    public void setAdStyle(int adStyle) {
        put("adStyle", adStyle);
    }

    public int getAdStyle() {
        return optInt("adStyle");
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public String getAppId() {
        return optString("appId");
    }

    public void setPriority(int priority) {
        put("priority", priority);
    }

    public int getPriority() {
        return optInt("priority");
    }

    public void setPlatform(String platform) {
        put("platform", platform);
    }

    public String getPlatform() {
        return optString("platform");
    }

    public void setAdType(int adType) {
        put("adType", adType);
    }

    public int getAdType() {
        return optInt("adType");
    }

    public void setCached(boolean cached) {
        put("cached", cached);
    }

    public boolean isCached() {
        return optBoolean("cached");
    }

    // Request

    public void setOwnerHash(int ownerHash) {
        put("ownerHash", ownerHash);
    }

    public void setRequestId(String requestId) {
        put("requestId", requestId);
    }

    public void setPositionKey(String positionKey) {
        put("positionKey", positionKey);
    }

    /** The request's start: the time its load began (set as the start time). */
    public long getRequestTime() {
        // Has no key of its own: it reads the startTime field, so it returns 0 until setStartTime
        // has been called.
        return optLong("startTime");
    }

    public void setStartTime(long startTime) {
        put("startTime", startTime);
    }

    public void setEndTime(long endTime) {
        put("endTime", endTime);
    }

    /** endTime - startTime when both are set, else 0. */
    public synchronized long getDuration() {
        // Both fields must be present. With only startTime = 1000 set, the result is 0 rather than
        // -1000; with startTime = 1000 and endTime = 1450 it is 450. The method holds the lock
        // throughout, so both reads come from the same state.
        if (json.has("startTime") && json.has("endTime")) {
            return json.optLong("endTime") - json.optLong("startTime");
        }
        return 0L;
    }

    public void setLoadMode(String loadMode) {
        put("loadMode", loadMode);
    }

    public void setConfigFromCache(boolean configFromCache) {
        put("configFromCache", configFromCache);
    }

    public boolean isConfigFromCache() {
        return optBoolean("configFromCache");
    }

    public void setErrorCode(int errorCode) {
        put("errorCode", errorCode);
    }

    public void setErrorMsg(String errorMsg) {
        put("errorMsg", errorMsg);
    }

    public void setTypeLimit(long typeLimit) {
        put("typeLimit", typeLimit);
    }

    public void setFlags(String flags) {
        put("flags", flags);
    }

    public void setExtra(String extra) {
        put("extra", extra);
    }

    public void setFillTarget(int fillTarget) {
        put("fillTarget", fillTarget);
    }

    public int getFillTarget() {
        return optInt("fillTarget");
    }

    public void setUsePresetCache(boolean usePresetCache) {
        put("usePresetCache", usePresetCache);
    }

    public void setUseLocalStgReason(String reason) {
        put("useLocalStgReason", reason);
    }

    public String getUseLocalStgReason() {
        return optString("useLocalStgReason");
    }

    public void setTargetEcpm(Double targetEcpm) {
        // A null target is stored as JSONObject.NULL, so the key stays in the report as an
        // explicit null instead of being removed, as a plain null passed to put would be.
        put("targetEcpm", targetEcpm == null ? JSONObject.NULL : targetEcpm);
    }

    public void setSceneId(String sceneId) {
        put("sceneId", sceneId);
    }

    public void setSceneTag(String sceneTag) {
        put("sceneTag", sceneTag);
    }

    // Position config

    public void setCpAdPosId(String cpAdPosId) {
        put("cpAdPosId", cpAdPosId);
    }

    public void setVAdPosId(String vAdPosId) {
        put("vAdPosId", vAdPosId);
    }

    public void setVAdPosName(String vAdPosName) {
        put("vAdPosName", vAdPosName);
    }

    public void setAdPosName(String adPosName) {
        put("adPosName", adPosName);
    }

    public void setAdPositionType(int adPositionType) {
        put("adPositionType", adPositionType);
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        put("adPositionTypeName", adPositionTypeName);
    }

    public void setShowType(String showType) {
        put("showType", showType);
    }

    public void setShowViewId(String showViewId) {
        put("showViewId", showViewId);
    }

    public void setStgId(String stgId) {
        put("stgId", stgId);
    }

    public void setStgName(String stgName) {
        put("stgName", stgName);
    }

    public void setCrowdId(String crowdId) {
        put("crowdId", crowdId);
    }

    public void setModuleId(String moduleId) {
        put("moduleId", moduleId);
    }

    public void setModuleName(String moduleName) {
        put("moduleName", moduleName);
    }

    public void setEcpmLimit(double ecpmLimit) {
        put("ecpmLimit", ecpmLimit);
    }

    // Load result

    public void setCallbackDetail(String callbackDetail) {
        put("callbackDetail", callbackDetail);
    }

    public void setReportPlacement(int reportPlacement) {
        put("reportPlacement", reportPlacement);
    }

    public void setLoseEcpm(double loseEcpm) {
        put("loseEcpm", loseEcpm);
    }

    public void setBestEcpm(double bestEcpm) {
        put("bestEcpm", bestEcpm);
    }

    public void setWinSourceId(String winSourceId) {
        put("winSourceId", winSourceId);
    }

    public void setWinSourceType(String winSourceType) {
        put("winSourceType", winSourceType);
    }

    public void setWinEcpm(double winEcpm) {
        put("winEcpm", winEcpm);
    }

    public void setWinPriority(int winPriority) {
        put("winPriority", winPriority);
    }

    public void setRuleElapsed(long ruleElapsed) {
        put("ruleElapsed", ruleElapsed);
    }

    public void setRuleType(int ruleType) {
        put("ruleType", ruleType);
    }

    public void setRuleSource(String ruleSource) {
        put("ruleSource", ruleSource);
    }

    public void setRuleEcpm(Double ruleEcpm) {
        // As with targetEcpm, a null becomes an explicit JSON null under ruleEcpm.
        put("ruleEcpm", ruleEcpm == null ? JSONObject.NULL : ruleEcpm);
    }

    public void setRuleId(String ruleId) {
        put("ruleId", ruleId);
    }

    public void setShowCount(int showCount) {
        put("showCount", showCount);
    }

    public void setRetryCount(int retryCount) {
        put("retryCount", retryCount);
    }

    public void setFailCount(int failCount) {
        put("failCount", failCount);
    }

    public void setStrategyLog(String strategyLog) {
        put("strategyLog", strategyLog);
    }
}
