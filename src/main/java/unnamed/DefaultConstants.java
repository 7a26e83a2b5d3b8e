package unnamed;

/**
 * Default constant values.
 */
public class DefaultConstants {
    public static final int DEFAULT_VALUE = 0;
}
