package unnamed;

/**
 * An {@link AdEventListener} that also hears the extended events (extra reward, failed stimulation).
 */
public interface ExtendedAdListener extends AdEventListener {

    void onAdExtraReward(AdReward reward);

    void onStimulateFail(AdError error);
}
