package unnamed;

/**
 * What kind of ad a loader holds (its ad source type, see AdSourceType).
 */
public class AdInfo {

    private final int adSourceType;

    public AdInfo(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public int getAdSourceType() {
        return adSourceType;
    }
}
