package unnamed;

/**
 * Tells whether a remote config key applies to a region: keys are named {@code <region>_<name>}.
 */
public class MatchUtil {

    private MatchUtil() {
    }

    /** True when region is non-empty and key starts with region + "_", ignoring case. */
    public static boolean matches(String region, String key) {
        if (region == null || region.isEmpty() || key == null) {
            return false;
        }
        String prefix = region + "_";
        return key.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
