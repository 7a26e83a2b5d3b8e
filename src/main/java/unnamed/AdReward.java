package unnamed;

/**
 * An extra reward handed to {@link ExtendedAdListener#onAdExtraReward(AdReward)}.
 */
public class AdReward {
}
