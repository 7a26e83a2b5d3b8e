/*
 * Keeps running counts per position key of filled loads, failed loads, successful shows and failed
 * shows, plus the last outcome and its message. Every public method is static synchronized, so all
 * reads and updates of the shared map happen under the class lock. Callers receive copies and
 * never the live counters.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts, per position, loads that filled or failed and shows that succeeded or failed, with the last outcome.
 */
public class LoadMonitor {

    private static final String LOADED = "loaded";
    private static final String FAILED = "failed";
    private static final String SHOWED = "showed";
    private static final String SHOW_FAILED = "show_failed";

    /**
     * Grows by one entry per position key on its first event; entries are never removed.
     */
    private static final Map<String, Stats> STATS = new HashMap<>();

    /**
     * The message is the load failure text as given, and it may be null.
     */
    public static synchronized void onFailed(String positionKey, String msg) {
        Stats stats = statsOf(positionKey);
        stats.failed++;
        stats.set(FAILED, msg);
    }

    /** The last message of a fill is the filled source's id. */
    public static synchronized void onLoaded(String positionKey, AdLoader loader) {
        Stats stats = statsOf(positionKey);
        stats.loaded++;
        stats.set(LOADED, loader != null ? loader.getAdPosId() : null);
    }

    public static synchronized void onShowFailed(String positionKey, AdError error) {
        Stats stats = statsOf(positionKey);
        stats.showFailed++;
        // The message is the code and the text, for example "40001 no fill"; a null error leaves
        // it null.
        stats.set(SHOW_FAILED, error != null ? error.getCode() + " " + error.getErrorMessage() : null);
    }

    public static synchronized void onShowed(String positionKey) {
        Stats stats = statsOf(positionKey);
        stats.showed++;
        // A successful show has no message, so it clears the one left by an earlier outcome.
        stats.set(SHOWED, null);
    }

    /** A copy of the position's counts; all zero when nothing was recorded for it. */
    public static synchronized Stats getStats(String positionKey) {
        Stats stats = STATS.get(positionKey);
        // Copying keeps later events from changing a result the caller already holds.
        return stats != null ? stats.copy() : new Stats();
    }

    /**
     * Creates the entry on first use; this works only because every caller already holds the class
     * lock.
     */
    private static Stats statsOf(String positionKey) {
        Stats stats = STATS.get(positionKey);
        if (stats == null) {
            stats = new Stats();
            STATS.put(positionKey, stats);
        }
        return stats;
    }

    /** One position's counts, its last outcome ("loaded", "failed", "showed", "show_failed"; null before any) and message. */
    public static class Stats {
        private int loaded;
        private int failed;
        private int showed;
        private int showFailed;
        private String lastOutcome;
        private String lastMessage;

        public int getLoaded() {
            return loaded;
        }

        public int getFailed() {
            return failed;
        }

        public int getShowed() {
            return showed;
        }

        public int getShowFailed() {
            return showFailed;
        }

        public String getLastOutcome() {
            return lastOutcome;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        /**
         * Outcome and message are always replaced together, so the message always belongs to the
         * outcome shown.
         */
        private void set(String outcome, String message) {
            lastOutcome = outcome;
            lastMessage = message;
        }

        private Stats copy() {
            Stats copy = new Stats();
            copy.loaded = loaded;
            copy.failed = failed;
            copy.showed = showed;
            copy.showFailed = showFailed;
            copy.lastOutcome = lastOutcome;
            copy.lastMessage = lastMessage;
            return copy;
        }
    }
}
