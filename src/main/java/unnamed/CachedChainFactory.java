package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Builds a one-node chain around an ad that is already loaded, bound to the manager that takes it.
 */
public class CachedChainFactory {

    public static AdChain create(ChainParams params, AdLoader loader) {
        AdLoader bound = loader.rebind(null, params.getManager(), params.getAdParams(), params.getRequestId(),
                params.getListener());
        return new AdChain(params.getRequestId(), bound, params.getListener());
    }
}
