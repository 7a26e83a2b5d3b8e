/*
 * Holds one ad position's configuration, read from a server JSON object. The JSON constructor
 * reads every field once, filling in defaults for missing keys. Afterwards only configFromCache
 * and useLocalStgReason change, through their setters. The ad sources stay a raw JSONArray that
 * callers walk entry by entry, and isEmpty reports whether there are any.
 */
package com.yao.guang.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A position's configuration as the ad server sends it; its ad sources ({@link #getAdConfig()})
 * are what the loaders are built from.
 */
public class PositionConfigBean {

    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;
    private String adPosName;
    private String cpAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private boolean autoStrategy;
    private boolean bidStrategy;
    private int bidStrategyType;
    private boolean enableCache;
    private boolean localCacheConfig;
    private boolean usePresetCache;
    private int fillAdTargetNum;
    private double ecpmLimit;
    private double bidEcpmLimit;
    private JSONArray adConfig;
    /**
     * Neither of these two fields is read from the JSON; callers set them after construction, and
     * they stay false and null until then.
     */
    private boolean configFromCache;
    private String useLocalStgReason;

    /**
     * Leaves every field at its Java default, so fillAdTargetNum and bidEcpmLimit are 0 here, not
     * the 1 and -1 that the JSON constructor uses for missing keys.
     */
    public PositionConfigBean() {
    }

    public PositionConfigBean(JSONObject json) {
        // The string fields use a null fallback, so a missing key reads as null rather than an
        // empty string.
        vAdPosId = json.optString("vAdPosId", null);
        adPositionType = json.optInt("adPositionType");
        adPositionTypeName = json.optString("adPositionTypeName", null);
        adPosName = json.optString("adPosName", null);
        cpAdPosId = json.optString("cpAdPosId", null);
        vadPosName = json.optString("vadPosName", null);
        stgId = json.optString("stgId", null);
        stgName = json.optString("stgName", null);
        crowdId = json.optString("crowdId", null);
        moduleId = json.optString("moduleId", null);
        moduleName = json.optString("moduleName", null);
        autoStrategy = json.optBoolean("autoStrategy");
        bidStrategy = json.optBoolean("bidStrategy");
        bidStrategyType = json.optInt("bidStrategyType");
        enableCache = json.optBoolean("enableCache");
        localCacheConfig = json.optBoolean("localCacheConfig");
        usePresetCache = json.optBoolean("usePresetCache");
        // A missing key means one ad to fill, not zero.
        fillAdTargetNum = json.optInt("fillAdTargetNum", 1);
        ecpmLimit = json.optDouble("ecpmLimit", 0);
        // A missing key reads as -1, which keeps it apart from an explicit limit of 0; ecpmLimit
        // above falls back to 0 instead.
        bidEcpmLimit = json.optDouble("bidEcpmLimit", -1);
        // optJSONArray gives null when the key is absent or is not an array, which is why isEmpty
        // and getAdConfig must allow for null.
        adConfig = json.optJSONArray("adConfig");
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    /** Whether the position has no ad source. */
    public boolean isEmpty() {
        // Both a null array and an array of length 0 count as empty, so callers need not check for
        // null first.
        return adConfig == null || adConfig.length() == 0;
    }

    public String getStgId() {
        return stgId;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    /** The ad sources, one JSON object each; null when the position has none. */
    public JSONArray getAdConfig() {
        return adConfig;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }
}
