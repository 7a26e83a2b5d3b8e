package unnamed;

/**
 * Stands where the code hides its own strings: each call returns the text it is given.
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }

    public static String huren(String text) {
        return text;
    }
}
