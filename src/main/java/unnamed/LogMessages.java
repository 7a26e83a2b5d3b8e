package unnamed;

/**
 * Stands where the code hides its log texts and key parts: each call returns the text it is given.
 */
public class LogMessages {

    public static String decode(String text) {
        return text;
    }

    public static String get(String text) {
        return text;
    }
}
