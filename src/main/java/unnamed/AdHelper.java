package unnamed;

import android.content.Context;

import org.json.JSONArray;

/**
 * Ad settings the app sets as JSON through {@code SettingsUtil.putJson(AdHelper.SETTINGS_KEY, json)}:
 * the video switch, the bidding positions, and whatever reportStatus reads.
 */
public class AdHelper {

    public static final String SETTINGS_KEY = "ad_settings";

    private static final String SHOW_COUNT_KEY = "reward_show_count";

    private AdHelper() {
    }

    public static boolean isVideoEnabled() {
        return SettingsUtil.getJson(SETTINGS_KEY).optBoolean("videoEnabled");
    }

    /** True when posKey is in the settings' "biddingPositions" array. */
    public static boolean isBiddingPos(String posKey) {
        if (posKey == null) {
            return false;
        }
        JSONArray positions = SettingsUtil.getJson(SETTINGS_KEY).optJSONArray("biddingPositions");
        if (positions == null) {
            return false;
        }
        for (int i = 0; i < positions.length(); i++) {
            if (posKey.equals(positions.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The preference key of the reward-video show count. */
    public static String showCountKey() {
        return SHOW_COUNT_KEY;
    }

    /** The ad settings as a JSON string ("{}" when none are set). */
    public static String getSettingsJson(Context context) {
        return SettingsUtil.getJson(SETTINGS_KEY).toString();
    }
}
