package unnamed;

import android.os.SystemClock;

/**
 * The state of one load request of a position: its report, timings, counters and whether its
 * load result was reported.
 */
public class PositionState {

    private AdReportInfo report = new AdReportInfo();
    private int retryCount;
    private FeatureSwitch.TimeoutConfig timeoutConfig;
    private long loadStartTime;
    private long requestTime;
    private int failCount;
    private int showCount;
    private boolean reported;
    private String chainDesc;
    private boolean chainPending;

    /** The request's report; an empty one until the config result sets it. */
    public AdReportInfo getReport() {
        return report;
    }

    public void setReport(AdReportInfo report) {
        this.report = report;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeoutConfig(FeatureSwitch.TimeoutConfig timeoutConfig) {
        this.timeoutConfig = timeoutConfig;
    }

    /** SystemClock.uptimeMillis() when the load started; 0 before. */
    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The strategy log of the request: the description of its chain. */
    public String getStrategyLog() {
        return chainDesc;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * True when a load was started, is not yet reported, and has run longer than the position's
     * timeout; false without a timeout config.
     */
    public boolean isStopped() {
        FeatureSwitch.TimeoutConfig config = timeoutConfig;
        if (config == null || loadStartTime <= 0 || reported) {
            return false;
        }
        return SystemClock.uptimeMillis() - loadStartTime > config.millis;
    }

    /** Records the chain's description; the chain then waits for its report (chainPending). */
    public void setChainDesc(String chainDesc) {
        this.chainDesc = chainDesc;
        this.chainPending = true;
    }

    public boolean isChainPending() {
        return chainPending;
    }

    public void setChainPending(boolean chainPending) {
        this.chainPending = chainPending;
    }
}
