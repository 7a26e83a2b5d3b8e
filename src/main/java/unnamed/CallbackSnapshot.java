package unnamed;

/**
 * A snapshot of a position's load/show record taken from {@link CallbackManager}: its JSON detail.
 */
public class CallbackSnapshot {

    private final String detail;

    public CallbackSnapshot(String detail) {
        this.detail = detail;
    }

    /** The record as a JSON string (see {@link CallbackManager#getSnapshotDetail()}). */
    public String getDetail() {
        return detail;
    }
}
