package unnamed;

/**
 * Log entry used by {@link AdController}; writes through {@link LogUtil}.
 */
public class TimingLogger {

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
