/*
 * Joins the KeyPrefix.value() result with two LogMessages.get lookups for each of three public
 * constants, fixed once when the class loads.
 */
package unnamed;

public class KeyConstants {
    private static final String prefix = KeyPrefix.value();


    public static final String primaryKey = prefix + LogMessages.get("")
            + LogMessages.get("");
    public static final String secondaryKey = prefix + LogMessages.get("")
            + LogMessages.get("");
    public static final String tertiaryKey = prefix + LogMessages.get("")
            + LogMessages.get("");

}
