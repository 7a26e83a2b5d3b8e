package unnamed;

/**
 * The source type of a loader's ad.
 */
public class AdSourceInfo {

    private final String sourceType;

    public AdSourceInfo(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
