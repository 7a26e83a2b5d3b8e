package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Flags about a loader that LoaderSelector weighs besides the price.
 */
public class LoaderFlags {

    /** Whether a cached ad may replace this loader whatever the price: it is missing or not available. */
    public static boolean isReplaceable(AdLoader l) {
        return l == null || !l.isAvailable();
    }
}
