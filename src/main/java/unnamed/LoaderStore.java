package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One manager's store of its loaded loaders (bid and cache kinds), by key; saveToCache copies it into a shared cache.
 */
public class LoaderStore {

    private final Map<String, List<AdLoader>> loaders = new HashMap<>();

    /** Keeps the loader under key; null loaders and loaders already under key are ignored. */
    public synchronized void putLoader(String key, AdLoader loader) {
        if (loader == null) {
            return;
        }
        List<AdLoader> list = loaders.computeIfAbsent(key, k -> new ArrayList<>());
        if (!list.contains(loader)) {
            list.add(loader);
        }
    }

    /** The available loader with the highest eCPM under key for the request, of the kind type (0 bid, 1 cache). */
    public synchronized AdLoader getLoader(String key, String requestId, int type) {
        List<AdLoader> list = loaders.get(key);
        if (list == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader loader : list) {
            if (loader.isAvailable() && Objects.equals(requestId, loader.getRequestId())
                    && loader.getCacheType() == type
                    && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        return best;
    }

    /** Every stored loader once, whatever its key. */
    public synchronized List<AdLoader> getLoaders() {
        List<AdLoader> all = new ArrayList<>();
        for (List<AdLoader> list : loaders.values()) {
            for (AdLoader loader : list) {
                if (!all.contains(loader)) {
                    all.add(loader);
                }
            }
        }
        return all;
    }
}
