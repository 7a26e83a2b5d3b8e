/*
 * Sorts loaders by descending eCPM, with null loaders after every non-null one.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * Orders loaders by eCPM, highest first; nulls last.
 */
public class LoaderEcpmComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            // When a is null and b is not, the result is 1, so a sorts after b.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
