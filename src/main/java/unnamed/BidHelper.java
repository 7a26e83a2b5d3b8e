package unnamed;

/**
 * Bidding results.
 */
public class BidHelper {

    /**
     * The outcome of a bid: the winner (source, name, eCPM, price), the result text and the bid detail.
     */
    public static class Result {

        public String winnerSource;
        public String winnerName;
        public double winnerEcpm;
        public double winnerPrice;
        public String bidResult;
        public BidModel.Detail detail;
    }
}
