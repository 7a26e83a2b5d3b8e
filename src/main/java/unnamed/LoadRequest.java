/*
 * Describes one request for a position's configuration, with its identity, pricing, status,
 * strategy, preload flag and optional callback. It is built only through Builder, and once built
 * its fields are final and package-private. LoadDispatcher reads them directly: positionKey picks
 * the server path and the stored configuration, and callback receives the answer. toString gives
 * the one-line form that LoadDispatcher logs for each load.
 */
package unnamed;

/**
 * A request for a position's configuration, built by {@link AdPositionManager} and carried out by
 * {@link LoadDispatcher}; without a callback it only refreshes the cached configuration.
 */
public class LoadRequest {

    /** Bid strategy types of a position configuration. */
    public static final int STRATEGY_WATERFALL = 0;
    /**
     * These values only name a strategy here; nothing in this class checks that strategyType is
     * one of them.
     */
    public static final int STRATEGY_BIDDING = 1;
    public static final int STRATEGY_CUSTOM = 2;

    final String posId;
    final String positionKey;
    final int adPositionType;
    final String requestId;
    /**
     * Boxed, so a request without a price keeps null, which toString prints as "null".
     */
    final Double ecpm;
    final int loadStatus;
    final int strategyType;
    /**
     * May be null; LoadDispatcher checks it before each answer.
     */
    final ConfigCallback callback;
    final boolean preload;

    private LoadRequest(Builder builder) {
        posId = builder.posId;
        positionKey = builder.positionKey;
        adPositionType = builder.adPositionType;
        requestId = builder.requestId;
        ecpm = builder.ecpm;
        loadStatus = builder.loadStatus;
        strategyType = builder.strategyType;
        callback = builder.callback;
        preload = builder.preload;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Values other than 0, 1 and 2 are still named, for example 5 gives "unknown(5)".
     */
    public static String strategyName(int strategyType) {
        switch (strategyType) {
            case STRATEGY_WATERFALL:
                return "waterfall";
            case STRATEGY_BIDDING:
                return "bidding";
            case STRATEGY_CUSTOM:
                return "custom";
            default:
                return "unknown(" + strategyType + ")";
        }
    }

    public static boolean isCustomStrategy(int strategyType) {
        return strategyType == STRATEGY_CUSTOM;
    }

    @Override
    public String toString() {
        return "LoadRequest{positionKey=" + positionKey + ", posId=" + posId + ", type=" + adPositionType
                + ", requestId=" + requestId + ", ecpm=" + ecpm + ", loadStatus=" + loadStatus
                + ", strategy=" + strategyName(strategyType) + ", preload=" + preload + "}";
    }

    /**
     * Unset fields keep their defaults, so a request built without setStrategyType is a waterfall
     * request (0) and one without setPreload is not a preload.
     */
    public static class Builder {
        private String posId;
        private String positionKey;
        private int adPositionType;
        private String requestId;
        private Double ecpm;
        private int loadStatus;
        private int strategyType;
        private ConfigCallback callback;
        private boolean preload;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setPositionKey(String positionKey) {
            this.positionKey = positionKey;
            return this;
        }

        public Builder setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setEcpm(Double ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
            return this;
        }

        public Builder setStrategyType(int strategyType) {
            this.strategyType = strategyType;
            return this;
        }

        public Builder setCallback(ConfigCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * Copies the builder's current values without checking them; a null positionKey passes
         * through unchanged. The builder can be changed and built again without affecting requests
         * built before.
         */
        public LoadRequest build() {
            return new LoadRequest(this);
        }
    }
}
