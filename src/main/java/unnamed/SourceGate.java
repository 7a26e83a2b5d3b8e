package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A gate per vPosId, so that two live managers do not load the same virtual position at once.
 */
public class SourceGate {

    private static final SourceGate INSTANCE = new SourceGate();

    /** vPosId to the manager that holds its gate. */
    private final Map<String, AdPositionManager> holders = new HashMap<>();

    private SourceGate() {
    }

    public static SourceGate getInstance() {
        return INSTANCE;
    }

    /** True when another live manager is still loading vPosId; otherwise m takes the gate and false. */
    public synchronized boolean shouldSkip(String vPosId, AdPositionManager m) {
        AdPositionManager other = holders.get(vPosId);
        if (other != null && other != m && !other.isDestroyed() && !other.isChainReady()) {
            return true;
        }
        holders.put(vPosId, m);
        return false;
    }

    /** Frees every gate m holds. */
    public synchronized void release(AdPositionManager m) {
        Iterator<AdPositionManager> it = holders.values().iterator();
        while (it.hasNext()) {
            if (it.next() == m) {
                it.remove();
            }
        }
    }

    /** False while m holds a gate and its load is still running. */
    public synchronized boolean canDestroy(AdPositionManager m) {
        return !holders.containsValue(m) || m.isChainReady();
    }

    /** A bidding position without its own price floor takes the default-price (temp) cache. */
    public boolean isDefaultPricePosition(String posId, PositionConfigBean config) {
        return config != null && config.isBidStrategy() && config.getBidEcpmLimit() <= 0;
    }
}
