package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The shared ad caches: four cache objects, each reached under two names, and the factories of managers' stores.
 */
public class AdCacheRegistry {

    private static final DefaultCache DEFAULT_CACHE = new DefaultCache();
    private static final HighEcpmCache HIGH_ECPM_CACHE = new HighEcpmCache();
    private static final BidResponseCache BID_RESPONSE_CACHE = new BidResponseCache();
    private static final PositionTypeCache POSITION_TYPE_CACHE = new PositionTypeCache();
    /** Every manager's store, for the position-type view; a store goes with its manager. */
    private static final Set<LoaderStore> STORES = Collections.newSetFromMap(new WeakHashMap<>());

    /** The cache keyed by bid key (also getHistoryCache()). */
    public static DefaultCache getDefaultCache() {
        return DEFAULT_CACHE;
    }

    public static DefaultCache getHistoryCache() {
        return DEFAULT_CACHE;
    }

    /** The cache keyed by position type (also getSpareCache()). */
    public static HighEcpmCache getHighEcpmCache() {
        return HIGH_ECPM_CACHE;
    }

    public static HighEcpmCache getSpareCache() {
        return HIGH_ECPM_CACHE;
    }

    /** The view of all cached loaders by their position type (also getVideoCache()). */
    public static PositionTypeCache getPositionTypeCache() {
        return POSITION_TYPE_CACHE;
    }

    public static PositionTypeCache getVideoCache() {
        return POSITION_TYPE_CACHE;
    }

    /** The cache keyed by position type for bid-response loads (also getTempCache()). */
    public static BidResponseCache getBidResponseCache() {
        return BID_RESPONSE_CACHE;
    }

    public static BidResponseCache getTempCache() {
        return BID_RESPONSE_CACHE;
    }

    // The key is not kept: saveToCache names the cache and the key when the store is saved.
    public static LoaderStore createDefaultStore(String key) {
        return track(new LoaderStore());
    }

    public static LoaderStore createHighEcpmStore(String key) {
        return track(new LoaderStore());
    }

    public static LoaderStore createBidResponseStore(String key) {
        return track(new LoaderStore());
    }

    private static LoaderStore track(LoaderStore store) {
        synchronized (STORES) {
            STORES.add(store);
        }
        return store;
    }

    /** Expired, shown or destroyed loaders never come back; their entries are dropped. */
    private static boolean isStale(AdLoader loader) {
        return CacheItem.isExpired(loader) || loader.isShown() || loader.getState() == AdLoader.STATE_DESTROYED;
    }

    /** The available loaders with the highest and second highest eCPM among items, other than exclude. */
    private static AdLoader[] topTwo(Iterable<CacheItem> items, AdLoader exclude) {
        AdLoader best = null;
        AdLoader second = null;
        for (CacheItem item : items) {
            AdLoader loader = item.loader;
            if (loader == exclude || loader == best || loader == second || !loader.isAvailable()) {
                continue;
            }
            if (best == null || loader.getEcpm() > best.getEcpm()) {
                second = best;
                best = loader;
            } else if (second == null || loader.getEcpm() > second.getEcpm()) {
                second = loader;
            }
        }
        return new AdLoader[]{best, second};
    }

    /** Shared part of the three caches that are filled: key -> cached items. */
    private abstract static class KeyedCache {

        private final Map<String, Set<CacheItem>> byKey = new HashMap<>();

        /** Files the loader under key and marks it as cached; null keys, null loaders and duplicates are ignored. */
        synchronized void add(String key, AdLoader loader) {
            if (key == null || loader == null) {
                return;
            }
            Set<CacheItem> set = byKey.computeIfAbsent(key, k -> new LinkedHashSet<>());
            for (CacheItem item : set) {
                if (item.loader == loader) {
                    return;
                }
            }
            set.add(new CacheItem(loader));
            loader.setCacheKey(key);
        }

        /** Files every available loader of the store under key. */
        void addAvailable(String key, LoaderStore store) {
            if (store == null) {
                return;
            }
            for (AdLoader loader : store.getLoaders()) {
                if (loader != null && loader.isAvailable()) {
                    add(key, loader);
                }
            }
        }

        /** {best, second best} available loader under key other than exclude; consume removes the best. */
        synchronized AdLoader[] pick(String key, AdLoader exclude, boolean consume) {
            AdLoader[] top = topTwo(live(key), exclude);
            if (consume && top[0] != null) {
                remove(top[0]);
            }
            return top;
        }

        /** The items under key, only the available ones when onlyAvailable. */
        synchronized Set<CacheItem> items(String key, boolean onlyAvailable) {
            Set<CacheItem> result = new LinkedHashSet<>();
            for (CacheItem item : live(key)) {
                if (!onlyAvailable || item.loader.isAvailable()) {
                    result.add(item);
                }
            }
            return result;
        }

        synchronized void removeKey(String key) {
            byKey.remove(key);
        }

        synchronized void remove(AdLoader loader) {
            for (Set<CacheItem> set : byKey.values()) {
                set.removeIf(item -> item.loader == loader);
            }
        }

        /** The items under key after dropping the stale ones. */
        private Set<CacheItem> live(String key) {
            Set<CacheItem> set = byKey.get(key);
            if (set == null) {
                return new LinkedHashSet<>();
            }
            for (Iterator<CacheItem> it = set.iterator(); it.hasNext(); ) {
                if (isStale(it.next().loader)) {
                    it.remove();
                }
            }
            return set;
        }
    }

    /**
     * Loaders kept by bid key (getDefaultCache / getHistoryCache).
     */
    public static final class DefaultCache extends KeyedCache {

        public void saveStore(String key, LoaderStore store) {
            addAvailable(key, store);
        }

        public void addLoader(String key, AdLoader loader) {
            add(key, loader);
        }

        public AdLoader getLoader(String key, boolean consume) {
            return pick(key, null, consume)[0];
        }

        public AdLoader getCachedLoader(String key) {
            return pick(key, null, false)[0];
        }

        // frontPos and autoRelease are LoaderSelector's to weigh; the picker only finds the best other loader.
        public AdLoader pickHistoryLoader(String key, AdLoader pk, boolean frontPos, boolean autoRelease) {
            return pick(key, pk, false)[0];
        }

        public AdLoader[] pickHistoryLoaders(String key, AdLoader pk, boolean frontPos) {
            return pick(key, pk, false);
        }

        public Set<CacheItem> getHistoryItems(String key, boolean onlyAvailable) {
            return items(key, onlyAvailable);
        }
    }

    /**
     * Loaders kept by position type (getHighEcpmCache / getSpareCache).
     */
    public static final class HighEcpmCache extends KeyedCache {

        public void saveStore(String key, LoaderStore store) {
            addAvailable(key, store);
        }

        public void putLoader(String key, AdLoader loader) {
            add(key, loader);
        }

        public AdLoader takeLoader(String key, boolean consume) {
            return pick(key, null, consume)[0];
        }

        /** Drops every loader kept under key. */
        public void clear(String key) {
            removeKey(key);
        }

        public AdLoader pickSpareLoader(String key, AdLoader pk, boolean frontPos, boolean autoRelease) {
            return pick(key, pk, false)[0];
        }

        public AdLoader[] pickSpareLoaders(String key, AdLoader pk, boolean frontPos) {
            return pick(key, pk, false);
        }

        public Set<CacheItem> getSpareItems(String key, boolean onlyAvailable) {
            return items(key, onlyAvailable);
        }
    }

    /**
     * Loaders of bid-response loads kept by position type (getBidResponseCache / getTempCache).
     */
    public static final class BidResponseCache extends KeyedCache {

        public void saveStore(String key, LoaderStore store) {
            addAvailable(key, store);
        }

        public AdLoader findLoader(String key) {
            return pick(key, null, false)[0];
        }

        public AdLoader pickTempLoader(String key, AdLoader pk, boolean frontPos) {
            return pick(key, pk, false)[0];
        }

        public AdLoader[] pickTempLoaders(String key, AdLoader pk, boolean frontPos) {
            return pick(key, pk, false);
        }

        public Set<CacheItem> getTempItems(String key, boolean onlyAvailable) {
            return items(key, onlyAvailable);
        }
    }

    /**
     * The ads standing by, by position type (getPositionTypeCache / getVideoCache): a view over the
     * loaded ads that managers keep in their own stores (see the create*Store factories) and have
     * neither put in a shared cache nor still hold in their current chain. It holds nothing itself.
     */
    public static final class PositionTypeCache {

        /** Best available loader of the type loaded for positionKey or for the bid key vPosId. */
        public AdLoader getPositionLoader(String type, String positionKey, String vPosId, boolean consume) {
            return pick(type, positionKey, vPosId, null, consume)[0];
        }

        /** Whether an available loader of the type was loaded under bidKey. */
        public boolean hasLoader(String bidKey, String type) {
            for (CacheItem item : allItems()) {
                if (bidKey != null && bidKey.equals(item.bidKey) && type != null && type.equals(item.type)) {
                    return true;
                }
            }
            return false;
        }

        public AdLoader pickVideoLoader(String type, String positionKey, String vPosId, AdLoader pk,
                                        boolean frontPos, boolean autoRelease) {
            return pick(type, positionKey, vPosId, pk, false)[0];
        }

        public AdLoader[] pickVideoLoaders(String type, String positionKey, String vPosId, AdLoader pk, boolean frontPos) {
            return pick(type, positionKey, vPosId, pk, false);
        }

        /** The items of the type (the view holds only available ones). */
        public Set<CacheItem> getVideoItems(String type, boolean onlyAvailable) {
            Set<CacheItem> result = new LinkedHashSet<>();
            for (CacheItem item : allItems()) {
                if (type != null && type.equals(item.type)) {
                    result.add(item);
                }
            }
            return result;
        }

        /** {best, second best} loader of the type for the position other than exclude; consume takes the best. */
        private synchronized AdLoader[] pick(String type, String positionKey, String vPosId, AdLoader exclude,
                                             boolean consume) {
            List<CacheItem> matching = new ArrayList<>();
            for (CacheItem item : allItems()) {
                boolean samePosition = (positionKey != null && positionKey.equals(item.positionKey))
                        || (vPosId != null && vPosId.equals(item.bidKey));
                if (type != null && type.equals(item.type) && samePosition) {
                    matching.add(item);
                }
            }
            AdLoader[] top = topTwo(matching, exclude);
            if (consume && top[0] != null) {
                top[0].markUsed();
            }
            return top;
        }

        /** The standing-by ads of every live manager's store, each once. */
        private List<CacheItem> allItems() {
            List<LoaderStore> stores;
            synchronized (STORES) {
                stores = new ArrayList<>(STORES);
            }
            List<CacheItem> result = new ArrayList<>();
            Set<AdLoader> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            for (LoaderStore store : stores) {
                for (AdLoader loader : store.getLoaders()) {
                    AdPositionManager manager = loader.getManager();
                    if (seen.add(loader) && loader.isAvailable() && !loader.isGlobalCache() && !loader.isPositionCache()
                            && manager != null && !manager.chainAccept(loader)) {
                        result.add(new CacheItem(loader));
                    }
                }
            }
            return result;
        }
    }
}
