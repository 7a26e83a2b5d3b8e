/*
 * Holds an error's numeric code and message, set either by the two-argument constructor or by the
 * setters.
 */
package unnamed;

/**
 * An ad error: a code and a message.
 */
public class AdError {

    private int code;
    private String message;

    /**
     * Leaves code 0 and message null until the setters are called.
     */
    public AdError() {
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
