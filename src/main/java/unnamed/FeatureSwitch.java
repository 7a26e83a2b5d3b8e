package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches read from the SDK's key-value config store: standby cache, strategy ids, per-type limits and timeouts.
 */
public class FeatureSwitch {

    private static final String STANDBY = "standby";
    private static final String STANDBY_CLOSED_PREFIX = "standby_closed_";
    private static final String STRATEGY_PREFIX = "strategy_";
    private static final String TYPE_LIMIT_PREFIX = "type_limit_";
    private static final String TIMEOUT_PREFIX = "timeout_";

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    /** Strategy id to position key, as last read from the store; null until first read. */
    private volatile Map<String, String> strategies;

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public static boolean isStandbyEnabled() {
        return Boolean.parseBoolean(value(STANDBY));
    }

    public boolean isStandbyClosed(String positionId) {
        return Boolean.parseBoolean(value(STANDBY_CLOSED_PREFIX + positionId));
    }

    /** Re-reads the strategy ids ("strategy_" + id = position key) from the store. */
    public void refreshStrategy() {
        Map<String, String> mapping = new HashMap<>();
        for (Map.Entry<String, String> entry : AdPositionManager.getConfigStore().getAll().entrySet()) {
            String key = entry.getKey();
            String positionKey = entry.getValue();
            if (key != null && key.startsWith(STRATEGY_PREFIX) && positionKey != null && !positionKey.isEmpty()) {
                mapping.put(key.substring(STRATEGY_PREFIX.length()), positionKey);
            }
        }
        strategies = mapping;
    }

    public boolean isStrategyKey(String id) {
        return strategies().containsKey(id);
    }

    /** The position key the strategy id stands for, or null when it is none. */
    public String getPositionKey(String id) {
        return strategies().get(id);
    }

    public TypeConfig getTypeConfig(int type) {
        int limit = 0;
        String text = value(TYPE_LIMIT_PREFIX + type);
        if (text != null) {
            try {
                limit = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                LogUtil.w(ReportHelper.TAG, "type limit of " + type + " is not a number: " + text);
            }
        }
        return new TypeConfig(limit);
    }

    public TimeoutConfig getTimeoutConfig(String positionKey) {
        long millis = AdPositionManager.timeoutMillis;
        String text = value(TIMEOUT_PREFIX + positionKey);
        if (text != null) {
            try {
                millis = Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                LogUtil.w(ReportHelper.TAG, "timeout of " + positionKey + " is not a number: " + text);
            }
        }
        return new TimeoutConfig(millis);
    }

    private Map<String, String> strategies() {
        if (strategies == null) {
            refreshStrategy();
        }
        return strategies;
    }

    private static String value(String key) {
        return AdPositionManager.getConfigStore().getAll().get(key);
    }

    /** Per ad-position-type settings: limit is the store's "type_limit_" + type, else 0. */
    public static class TypeConfig {
        public final int limit;

        public TypeConfig(int limit) {
            this.limit = limit;
        }
    }

    /** A position's load timeout: the store's "timeout_" + position key, else AdPositionManager.timeoutMillis. */
    public static class TimeoutConfig {
        public final long millis;

        public TimeoutConfig(long millis) {
            this.millis = millis;
        }
    }
}
