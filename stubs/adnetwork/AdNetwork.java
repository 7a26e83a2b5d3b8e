package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the ad networks' SDKs that the loaders call (they are not part of this project and
 * are not rebuilt here). An ad source fills at the price a test or the example gives it, or answers
 * no fill; a show plays the events it was told to play. Every answer arrives on the main thread,
 * one message at a time, as a network's callbacks would.
 */
public final class AdNetwork {

    /** Answer to a load. */
    public interface LoadListener {
        void onFilled(double price);

        void onNoFill(String message);
    }

    /** Events of a show, in the order they are played. */
    public interface ShowListener {
        void onShown();

        void onClicked();

        void onRewarded();

        void onVideoFinished();

        void onClosed();

        void onShowFailed(String message);
    }

    private static final Map<String, Double> prices = new HashMap<>();
    private static final Map<String, String> noFills = new HashMap<>();
    private static final Map<String, boolean[]> scripts = new HashMap<>();

    private AdNetwork() {
    }

    /** Loads of this source fill at the given price. */
    public static synchronized void fill(String sourceId, double price) {
        noFills.remove(sourceId);
        prices.put(sourceId, price);
    }

    /** Loads of this source answer no fill with the given message. */
    public static synchronized void noFill(String sourceId, String message) {
        prices.remove(sourceId);
        noFills.put(sourceId, message);
    }

    /** What a show of this source plays after it is shown; by default it is only closed. */
    public static synchronized void play(String sourceId, boolean click, boolean reward, boolean videoFinish,
                                         boolean close) {
        scripts.put(sourceId, new boolean[]{click, reward, videoFinish, close});
    }

    public static synchronized void reset() {
        prices.clear();
        noFills.clear();
        scripts.clear();
    }

    public static void load(String sourceId, LoadListener listener) {
        final Double price;
        final String message;
        synchronized (AdNetwork.class) {
            price = prices.get(sourceId);
            message = noFills.containsKey(sourceId) ? noFills.get(sourceId) : "no fill for " + sourceId;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (price != null) {
                listener.onFilled(price);
            } else {
                listener.onNoFill(message);
            }
        });
    }

    public static void show(Activity activity, String sourceId, ShowListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            main.post(() -> listener.onShowFailed("no activity to show " + sourceId + " in"));
            return;
        }
        boolean[] script;
        synchronized (AdNetwork.class) {
            script = scripts.containsKey(sourceId) ? scripts.get(sourceId) : new boolean[]{false, false, false, true};
        }
        main.post(listener::onShown);
        if (script[0]) {
            main.post(listener::onClicked);
        }
        if (script[1]) {
            main.post(listener::onRewarded);
        }
        if (script[2]) {
            main.post(listener::onVideoFinished);
        }
        if (script[3]) {
            main.post(listener::onClosed);
        }
    }
}
