package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * What happens to a filled loader, and whether two loaders may not stand in for each other.
 */
public class LoaderDecisions {

    /** Files a filled loader into its manager's own store, under the manager's current loader key. */
    public static void onLoaded(AdPositionManager manager, AdLoader loader) {
        String key = manager.getLastLoaderKey();
        if (loader != null && key != null) {
            manager.putLoader(key, loader);
        }
    }

    /** Whether both loaders exist and are the same ad or come from the same ad source. */
    public static boolean isConflicting(String tag, AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            return false;
        }
        boolean conflicting = a == b || (a.getAdPosId() != null && a.getAdPosId().equals(b.getAdPosId()));
        if (conflicting) {
            LogUtil.log(tag, "conflicting loaders from ad source " + a.getAdPosId());
        }
        return conflicting;
    }
}
