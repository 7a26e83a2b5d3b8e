/*
 * Example screen that drives the SDK end to end: onCreate starts a local ad server from data
 * files, initialises SdkEnv with the address it returns, scripts two sources on the ad network and
 * starts loading the "example" position. The activity is its own event listener: each callback
 * appends a line to a list that ExampleRun reads, and onAdLoaded immediately shows the loaded ad.
 * onDestroy stops the server.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adnetwork.AdNetwork;
import adserver.StubAdServer;
import unnamed.AdController;
import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.SdkEnv;

/**
 * The library's example: an app screen that starts the SDK against the stand-in ad server and ad
 * network, loads the "example" position, shows the ad once it is loaded and logs every callback.
 */
public class ExampleActivity extends Activity implements AdEventListener {

    /**
     * Package-visible and copy-on-write so the test thread can read it while callbacks add lines.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    private StubAdServer server;
    private AdController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        server = new StubAdServer(new File("stubs/data"));
        try {
            // SdkEnv.init must come before the controller is built and loaded; a failed server
            // start aborts onCreate with an unchecked exception.
            SdkEnv.init(this, server.start(), false);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the first source has no ad today; the second fills and plays a whole rewarded show
        AdNetwork.noFill("ex_first", "no ad for this user");
        AdNetwork.fill("ex_second", 8.5);
        AdNetwork.play("ex_second", true, true, true, true);
        controller = new AdController(this, new AdRequest("example"), null, this);
        controller.load();
    }

    @Override
    protected void onDestroy() {
        server.stop();
        super.onDestroy();
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[example] " + line);
    }

    @Override
    public void onAdLoaded() {
        log("loaded: " + controller.getLoader().getAdPosId() + " at eCPM " + controller.getLoader().getEcpm());
        // Shows as soon as the ad is loaded, passing -1 as the view id; the expected log shows the
        // whole show sequence following from this call.
        controller.show(this, -1);
    }

    @Override
    public void onAdFailed(String msg) {
        log("failed: " + msg);
    }

    @Override
    public void onAdShowed() {
        log("showed");
    }

    @Override
    public void onAdClicked() {
        log("clicked");
    }

    @Override
    public void onRewardFinish() {
        log("reward finished");
    }

    @Override
    public void onVideoFinish() {
        log("video finished");
    }

    @Override
    public void onAdClosed() {
        log("closed");
    }

    @Override
    public void onSkippedVideo() {
        log("skipped");
    }

    @Override
    public void onStimulateSuccess() {
        log("stimulate success");
    }

    @Override
    public void onAdShowFailed() {
        log("show failed");
    }

    @Override
    public void onAdShowFailed(AdError error) {
        log("show failed: " + error.getErrorMessage());
    }
}
