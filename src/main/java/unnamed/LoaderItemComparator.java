package unnamed;

import java.util.Comparator;

/**
 * Orders loader items by their loader's eCPM, highest first; items without a loader last.
 */
public class LoaderItemComparator implements Comparator<LoaderItem> {

    private final LoaderEcpmComparator byEcpm = new LoaderEcpmComparator();

    @Override
    public int compare(LoaderItem a, LoaderItem b) {
        return byEcpm.compare(a != null ? a.loader : null, b != null ? b.loader : null);
    }
}
