package unnamed;

/**
 * Bidding model data.
 */
public class BidModel {

    /**
     * The bid configuration used and the price range it allowed.
     */
    public static class Detail {

        private final String config;
        private final double min;
        private final double max;

        public Detail(String config, double min, double max) {
            this.config = config;
            this.min = min;
            this.max = max;
        }

        public String getConfig() {
            return config;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }
    }
}
