package unnamed;

/**
 * An {@link AdListener} that also hears why a show failed.
 */
public interface AdEventListener extends AdListener {

    void onAdShowFailed(AdError error);
}
