/*
 * Gives each Robolectric test a running SDK. Before every test it starts a new local HTTP server
 * over stubs/data, initialises SdkEnv with that server's base URL and clears the ad network's
 * settings; after the test it stops the server. Tests then start loads and wait with idleUntil,
 * which runs queued main-looper work until a condition holds. report reads back what the SDK
 * posted to the server, and Events records the listener callbacks as strings in the order they
 * arrive.
 */
package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adnetwork.AdNetwork;
import adserver.StubAdServer;

/**
 * Starts the SDK the way an app does, against the stand-in ad server (stubs/data) and ad network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected StubAdServer server;
    protected Context context;

    @Before
    public void startSdk() throws IOException {
        server = new StubAdServer(new File("stubs/data"));
        context = RuntimeEnvironment.getApplication();
        // start() has to run first: its return value, the loopback URL with the port the server
        // picked, is what the SDK is pointed at.
        SdkEnv.init(context, server.start(), false);
        // The fill prices, no-fill messages and show scripts are static maps in AdNetwork, so
        // without this a test would inherit another test's settings.
        AdNetwork.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs only the messages already posted to the main looper, where AdNetwork delivers
            // its answers; anything posted later by server threads runs on a following pass, hence
            // the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                // Each pass waits 10 ms, so the 5000 ms deadline allows a few hundred passes
                // before fail ends the test.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first report of the type whose field has the value (any report when value is null), once it arrived. */
    protected JSONObject report(String type, String field, String value) {
        idleUntil(() -> find(type, field, value) != null);
        return find(type, field, value);
    }

    private JSONObject find(String type, String field, String value) {
        for (String body : server.reports(type)) {
            try {
                JSONObject json = new JSONObject(body);
                // With a null value the first report of the type matches; otherwise the field is
                // compared as a string, so a numeric field matches its text form.
                if (value == null || value.equals(json.optString(field))) {
                    return json;
                }
            } catch (JSONException e) {
                // A body that is not a JSON object fails the test, with the body as the message.
                throw new AssertionError(body, e);
            }
        }
        return null;
    }

    /** The callbacks an app hears, in order; a failure is recorded as "failed:" + its message. */
    protected static class Events implements AdEventListener {
        /**
         * Copy-on-write, so has() and the tests' reads never fail while a callback is adding a
         * name.
         */
        final List<String> names = new CopyOnWriteArrayList<>();

        boolean has(String name) {
            return names.contains(name);
        }

        @Override
        public void onAdLoaded() {
            names.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            names.add("failed:" + msg);
        }

        @Override
        public void onAdShowed() {
            names.add("showed");
        }

        @Override
        public void onAdClicked() {
            names.add("clicked");
        }

        @Override
        public void onAdClosed() {
            names.add("closed");
        }

        @Override
        public void onRewardFinish() {
            names.add("reward");
        }

        @Override
        public void onVideoFinish() {
            names.add("videoFinish");
        }

        @Override
        public void onSkippedVideo() {
            names.add("skipped");
        }

        @Override
        public void onStimulateSuccess() {
            names.add("stimulate");
        }

        @Override
        public void onAdShowFailed() {
            names.add("showFailed");
        }

        @Override
        public void onAdShowFailed(AdError error) {
            // The appended error code keeps this entry apart from the plain showFailed one.
            names.add("showFailed:" + error.getCode());
        }
    }
}
