package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, in memory, one record per reported load (which source filled, its type and style) for later use.
 */
public class TrafficTrainer {

    private static final TrafficTrainer INSTANCE = new TrafficTrainer();

    private final List<JSONObject> records = new ArrayList<>();

    private TrafficTrainer() {
    }

    public static TrafficTrainer getInstance() {
        return INSTANCE;
    }

    /**
     * @param filled       whether the load filled
     * @param adType       the ad type in the load report
     * @param appId        the source's app id
     * @param platform     the ad network
     * @param sourceId     the ad source id
     * @param loaderAdType the loader's own ad type
     * @param adStyle      the ad style in the load report
     * @param sourceType   the source type in the load report
     * @param clicked      whether the ad was clicked
     * @param time         when it happened (ms since the epoch)
     */
    public void record(boolean filled, int adType, String appId, String platform, String sourceId,
                       int loaderAdType, int adStyle, String sourceType, boolean clicked, long time) {
        JSONObject record = new JSONObject();
        ReportHelper.put(record, "filled", filled);
        ReportHelper.put(record, "adType", adType);
        ReportHelper.put(record, "appId", appId);
        ReportHelper.put(record, "platform", platform);
        ReportHelper.put(record, "sourceId", sourceId);
        ReportHelper.put(record, "loaderAdType", loaderAdType);
        ReportHelper.put(record, "adStyle", adStyle);
        ReportHelper.put(record, "sourceType", sourceType);
        ReportHelper.put(record, "clicked", clicked);
        ReportHelper.put(record, "time", time);
        synchronized (records) {
            records.add(record);
        }
    }

    /** A copy of the records so far, oldest first. */
    public List<JSONObject> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
