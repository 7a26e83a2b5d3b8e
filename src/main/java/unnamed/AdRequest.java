package unnamed;

/**
 * A request for an ad position, named by its position id.
 */
public class AdRequest {

    private final String positionId;

    public AdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
