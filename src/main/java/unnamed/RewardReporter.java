package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the reward report when a reward-video ad closes (whether it rewarded, was skipped by a shake, and so on).
 */
public class RewardReporter {

    /** The context is not needed: reports go through the SDK's own context (NetRequest keeps one queue per context). */
    public RewardReporter(Context context) {
    }

    public void report(boolean rewarded, String rewardName, boolean verified, boolean skipped,
                       boolean clicked, boolean closed, String extra, String scene) {
        try {
            JSONObject json = new JSONObject();
            json.put("rewarded", rewarded);
            json.put("rewardName", rewardName != null ? rewardName : JSONObject.NULL);
            json.put("verified", verified);
            json.put("skipped", skipped);
            json.put("clicked", clicked);
            json.put("closed", closed);
            json.put("extra", extra != null ? extra : JSONObject.NULL);
            json.put("scene", scene != null ? scene : JSONObject.NULL);
            new NetRequest(SdkEnv.getAppContext()).report("reward", json);
        } catch (JSONException e) {
            LogUtil.w(ReportHelper.TAG, "reward report not sent: " + e);
        }
    }
}
