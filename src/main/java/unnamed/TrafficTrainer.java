package unnamed;

import org.json.JSONException;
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
        try {
            record.put("filled", filled);
            record.put("adType", adType);
            record.put("appId", appId != null ? appId : JSONObject.NULL);
            record.put("platform", platform != null ? platform : JSONObject.NULL);
            record.put("sourceId", sourceId != null ? sourceId : JSONObject.NULL);
            record.put("loaderAdType", loaderAdType);
            record.put("adStyle", adStyle);
            record.put("sourceType", sourceType != null ? sourceType : JSONObject.NULL);
            record.put("clicked", clicked);
            record.put("time", time);
        } catch (JSONException e) {
            LogUtil.w(ReportHelper.TAG, "traffic record not kept: " + e);
            return;
        }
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
