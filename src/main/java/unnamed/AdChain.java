package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A waterfall of ad sources: each node holds one loader; {@link #start()} loads the first, a no
 * fill moves on to the next, and the first fill answers onAdLoaded. When every source fails, the
 * last failure answers onAdFailed.
 */
public class AdChain {

    /** Error code of a show with no loaded ad. */
    public static final int ERROR_NOTHING_TO_SHOW = 701;
    /** Error code of a show that the ad network refused. */
    public static final int ERROR_SHOW_FAILED = 702;

    private final String requestId;
    private final AdLoader loader;
    private final AdListener listener;
    private AdChain next;
    /** A cached ad handed to this chain's manager (AdLoader.setChain); it answers when the chain has none of its own. */
    private AdLoader held;
    private volatile boolean finished;
    private volatile boolean destroyed;

    public AdChain(String requestId, AdLoader loader, AdListener listener) {
        this.requestId = requestId;
        this.loader = loader;
        this.listener = listener;
    }

    void setNext(AdChain next) {
        this.next = next;
    }

    public void start() {
        if (destroyed) {
            return;
        }
        if (loader.getState() == AdLoader.STATE_LOADED) {
            onLoadResult(loader, null);
        } else {
            loader.load(this);
        }
    }

    /** The loader's answer: error is null on a fill. */
    public void onLoadResult(AdLoader loader, String error) {
        finished = true;
        if (destroyed) {
            return;
        }
        if (error == null) {
            // the waterfall is done: the sources after this one are not tried
            for (AdChain later = next; later != null; later = later.next) {
                later.finished = true;
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else if (next != null) {
            next.start();
        } else if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public AdChain next() {
        return next;
    }

    /** The loaded (or shown) loader of this chain, else the loaded (or shown) ad it holds, or null. */
    public AdLoader getLoader() {
        for (AdChain node = this; node != null; node = node.next) {
            if (hasAd(node.loader)) {
                return node.loader;
            }
        }
        return held != null && hasAd(held) ? held : null;
    }

    /** Whether the loader has its ad: loaded, or already shown. */
    private static boolean hasAd(AdLoader loader) {
        return loader.getState() == AdLoader.STATE_LOADED || loader.isShown();
    }

    public void hold(AdLoader cached) {
        held = cached;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Whether this node's source has answered. */
    public boolean isFinished() {
        return finished || destroyed;
    }

    public boolean hasLoaded() {
        return getLoader() != null;
    }

    /** Stops the chain; loaders still loading are destroyed, loaded ones stay for the caches. */
    public void destroy() {
        for (AdChain node = this; node != null; node = node.next) {
            node.destroyed = true;
            if (!hasAd(node.loader)) {
                node.loader.destroy();
            }
        }
    }

    public void show(Activity activity, int viewId) {
        AdLoader loaded = getLoader();
        if (loaded != null && !loaded.isShown()) {
            if (loaded == held && loaded.needsRebind()) {
                AdPositionManager manager = loader.getManager();
                loaded.rebind(activity, manager, manager.getConfig(), requestId, listener);
            }
            loaded.show(activity, viewId, loaded == held);
        } else {
            showFailed(listener, ERROR_NOTHING_TO_SHOW, "no loaded ad to show");
        }
    }

    /** Tells the listener a show failed: with the error when it takes one, else without. */
    public static void showFailed(AdListener listener, int code, String message) {
        if (listener instanceof AdEventListener) {
            ((AdEventListener) listener).onAdShowFailed(new AdError(code, message));
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public long getTimeout() {
        return loader.getTimeout();
    }

    public int getLevel() {
        return loader.getLevel();
    }

    public boolean contains(AdLoader other) {
        for (AdChain node = this; node != null; node = node.next) {
            if (node.loader == other) {
                return true;
            }
        }
        return false;
    }
}
