package unnamed;

/**
 * Log entry used by the remote key configuration; writes through {@link LogUtil}.
 */
public class Logger {

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
