package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Switches for the high-eCPM ("old") cache and the spare (auto-up) cache, read from the position config.
 */
public class AdSwitch {

    private static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAutoUpEnabled(String posId, PositionConfigBean config) {
        return config != null && config.isAutoStrategy();
    }

    public boolean isOldCacheEnabled(String posId, PositionConfigBean config) {
        return config != null && config.isEnableCache();
    }

    /** Drops the high-eCPM cache's entries for the position type. */
    public void resetOldCache(String posTypeStr) {
        AdCacheRegistry.getHighEcpmCache().clear(posTypeStr);
    }
}
