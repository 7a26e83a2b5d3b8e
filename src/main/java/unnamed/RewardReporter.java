package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the reward report when a reward-video ad closes (whether it rewarded, was skipped by a shake, and so on).
 */
public class RewardReporter {

    /** Reports go through the SDK's own context, so the one given is not kept. */
    public RewardReporter(Context context) {
    }

    public void report(boolean rewarded, String rewardName, boolean verified, boolean skipped,
                       boolean clicked, boolean closed, String extra, String scene) {
        JSONObject json = new JSONObject();
        ReportHelper.put(json, "rewarded", rewarded);
        ReportHelper.put(json, "rewardName", rewardName);
        ReportHelper.put(json, "verified", verified);
        ReportHelper.put(json, "skipped", skipped);
        ReportHelper.put(json, "clicked", clicked);
        ReportHelper.put(json, "closed", closed);
        ReportHelper.put(json, "extra", extra);
        ReportHelper.put(json, "scene", scene);
        ReportHelper.send("reward", json);
    }
}
