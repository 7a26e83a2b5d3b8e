/*
 * A chain that hands every overridden operation to the wrapped inner chain, so it loads, shows and
 * times out exactly as that chain does, while its own type marks the load as independent. It takes
 * the inner chain's request id and passes null for the base chain's other two arguments.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The chain of an independent load (every mode but the normal one): it wraps the waterfall and
 * answers for it.
 */
public class WrapperChain extends AdChain {

    private final AdChain inner;

    public WrapperChain(AdChain inner) {
        // A null inner throws NullPointerException here, because its request id is read before the
        // field is set.
        super(inner.getRequestId(), null, null);
        this.inner = inner;
    }

    public AdChain getInner() {
        return inner;
    }

    @Override
    public void start() {
        inner.start();
    }

    @Override
    public AdChain next() {
        return inner.next();
    }

    @Override
    public AdLoader getLoader() {
        return inner.getLoader();
    }

    @Override
    public void hold(AdLoader cached) {
        inner.hold(cached);
    }

    @Override
    public boolean isFinished() {
        return inner.isFinished();
    }

    @Override
    public boolean hasLoaded() {
        return inner.hasLoaded();
    }

    @Override
    public void destroy() {
        inner.destroy();
    }

    @Override
    public void show(Activity activity, int viewId) {
        inner.show(activity, viewId);
    }

    @Override
    public long getTimeout() {
        return inner.getTimeout();
    }

    @Override
    public int getLevel() {
        return inner.getLevel();
    }

    @Override
    public boolean contains(AdLoader loader) {
        return inner.contains(loader);
    }
}
