/*
 * Stores one boolean reward flag in a private preferences file; each setState overwrites the last
 * value, and apply() writes to disk asynchronously after the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the reward state of the current reward-video show in preferences.
 */
public class RewardStateStore {

    private static final String PREFS = "sdk_reward_state";
    private static final String KEY_STATE = "rewarded";

    private final SharedPreferences prefs;

    public RewardStateStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setState(boolean state) {
        prefs.edit().putBoolean(KEY_STATE, state).apply();
    }
}
