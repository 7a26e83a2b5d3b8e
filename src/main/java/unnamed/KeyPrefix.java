package unnamed;

/**
 * The hidden prefix of the keys in {@link KeyConstants}; it is not revealed here.
 */
public class KeyPrefix {

    public static String value() {
        return "";
    }
}
