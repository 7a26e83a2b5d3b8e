package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One loader in a shared ad cache, with the position it was loaded for (captured when it entered the cache).
 */
public class CacheItem {

    public final AdLoader loader;
    /** The loader's position type (its manager's getAdPosTypeString()) when it entered the cache. */
    public final String type;
    /** The loader's position key when it entered the cache. */
    public final String positionKey;
    /** The loader's bid key when it entered the cache. */
    public final String bidKey;

    public CacheItem(AdLoader loader) {
        this.loader = loader;
        AdPositionManager manager = loader.getManager();
        this.type = manager != null ? manager.getAdPosTypeString() : null;
        this.positionKey = manager != null ? manager.getPositionKey() : null;
        this.bidKey = manager != null ? manager.getBidKey() : null;
    }

    /** Whether the loader is missing or has outlived its time to live. */
    public static boolean isExpired(AdLoader l) {
        return l == null || l.isExpired();
    }
}
