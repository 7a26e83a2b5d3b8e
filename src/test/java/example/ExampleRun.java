/*
 * Robolectric test that creates ExampleActivity, then repeatedly drains the main looper and sleeps
 * 10 ms until the log holds "closed" or five seconds pass, and finally checks the whole callback
 * sequence at once.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example with Robolectric as its host until the ad is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void loadsAndShowsTheExampleAd() throws InterruptedException {
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity example = screen.get();
        long deadline = System.currentTimeMillis() + 5000;
        while (!example.log.contains("closed") && System.currentTimeMillis() < deadline) {
            // Work posted to the main thread runs only when the looper is idled, so without this
            // the loop would just wait out the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        screen.destroy();
        assertEquals("[loaded: ex_second at eCPM 8.5, showed, clicked, reward finished, video finished, closed]",
                example.log.toString());
    }
}
