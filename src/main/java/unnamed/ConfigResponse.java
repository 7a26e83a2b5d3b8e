package unnamed;

import java.util.List;

/**
 * The remote key config: the keys to pick the region's key from, and the primary and secondary key lists
 * (each null when the config has no such list).
 */
public class ConfigResponse {

    public List<String> keys;
    public List<String> primary;
    public List<String> secondary;
}
