package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A cached loader as listed by LoaderSelector.collectCachedItems.
 */
public class LoaderItem {

    public final AdLoader loader;

    public LoaderItem(AdLoader loader) {
        this.loader = loader;
    }
}
