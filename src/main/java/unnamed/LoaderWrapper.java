package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A loader in a sorted set: highest eCPM first; equal prices keep their order of creation, so both stay in the set.
 */
public class LoaderWrapper implements Comparable<LoaderWrapper> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final AdLoader loader;
    private final long sequence = SEQUENCE.incrementAndGet();

    public LoaderWrapper(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderWrapper other) {
        if (this == other) {
            return 0;
        }
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byPrice != 0 ? byPrice : Long.compare(sequence, other.sequence);
    }
}
