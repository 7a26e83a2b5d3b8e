/*
 * Singleton deciding whether the bid-response cache applies: on only for a non-null config with a
 * bidding strategy; the position key is ignored.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Switch for the bid-response cache: on for bidding positions.
 */
public class ResponseCacheSwitch {

    private static final ResponseCacheSwitch INSTANCE = new ResponseCacheSwitch();

    private ResponseCacheSwitch() {
    }

    public static ResponseCacheSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String positionKey, PositionConfigBean config) {
        return config != null && config.isBidStrategy();
    }
}
