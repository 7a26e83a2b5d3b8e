package unnamed;

/**
 * A bid rule to load a position by: target eCPM, when the rule started
 * ({@code SystemClock.elapsedRealtime()}), its type, source and id.
 */
public class RuleConfig {

    private final Double ecpm;
    private final long startTime;
    private final int ruleType;
    private final String ruleSource;
    private final String ruleId;

    public RuleConfig(Double ecpm, long startTime, int ruleType, String ruleSource, String ruleId) {
        this.ecpm = ecpm;
        this.startTime = startTime;
        this.ruleType = ruleType;
        this.ruleSource = ruleSource;
        this.ruleId = ruleId;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getRuleType() {
        return ruleType;
    }

    public String getRuleSource() {
        return ruleSource;
    }

    public String getRuleId() {
        return ruleId;
    }
}
