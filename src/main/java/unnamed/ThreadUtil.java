package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread or on the SDK's background thread.
 */
public class ThreadUtil {

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    /** Posts the task to the background thread or, when background is false, to the main thread. */
    public static void post(Runnable task, boolean background) {
        if (background) {
            execute(task);
        } else {
            mainHandler().post(task);
        }
    }

    public static void execute(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }
}
