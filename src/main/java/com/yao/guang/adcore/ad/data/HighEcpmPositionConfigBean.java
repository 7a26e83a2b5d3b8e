package com.yao.guang.adcore.ad.data;

import org.json.JSONObject;

/**
 * High-eCPM configurations.
 */
public class HighEcpmPositionConfigBean {

    /**
     * One high-eCPM configuration item: a position configuration, whether it was obtained, the
     * error when it was not, and its bid floor.
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        public String errorMsg;
        public Double bidLimitEcpm;
        private final boolean success;

        public HighEcpmPositionConfigItem(JSONObject json) {
            super(json);
            success = json.optBoolean("success", true);
            errorMsg = json.optString("errorMsg", null);
            bidLimitEcpm = json.has("bidLimitEcpm") ? json.optDouble("bidLimitEcpm") : null;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
