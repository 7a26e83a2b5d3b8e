/*
 * Robolectric tests of AdController against the local ad server and scripted ad network set up by
 * SdkTestBase. Each test scripts fill, no-fill and playback per source id and builds a controller
 * for a position key. It then drives load, requestAd, show or another entry point and idles until
 * an expected event name appears in its Events recorder. Finally it checks the recorded names, the
 * chosen loader, the server's config request count per path and the reports the server received.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import adnetwork.AdNetwork;

/**
 * What an app does through {@link AdController}.
 */
public class AdControllerTest extends SdkTestBase {

    /**
     * Two sources in waterfall order: the first gives no fill, so the load must end on the second
     * at its scripted eCPM of 12.5. When the second is then scripted to fail too, a new controller
     * must record exactly one failed event carrying that last source's message.
     */
    @Test
    public void loadFallsThroughFailingSourcesAndFailsWhenAllFail() {
        AdNetwork.noFill("wf_first", "no ad");
        AdNetwork.fill("wf_second", 12.5);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("waterfall"), null, events);
        controller.load();
        idleUntil(() -> events.has("loaded"));
        assertEquals("wf_second", controller.getLoader().getAdPosId());
        assertEquals(12.5, controller.getLoader().getEcpm(), 0);

        AdNetwork.noFill("wf_second", "empty");
        Events failing = new Events();
        new AdController(context, new AdRequest("waterfall"), null, failing).load();
        idleUntil(() -> !failing.names.isEmpty());
        assertEquals("[failed:empty]", failing.names.toString());
    }

    /**
     * Three ways a load fails without reaching any source: an unknown key, a blocked key and a
     * load while the SDK is not initialised.
     */
    @Test
    public void loadFailsForUnknownBlockedAndUninitialisedPositions() throws JSONException {
        Events unknown = new Events();
        new AdController(context, new AdRequest("ctl_unknown"), null, unknown).load();
        idleUntil(() -> !unknown.names.isEmpty());
        assertEquals("[failed:unknown position ctl_unknown]", unknown.names.toString());
        // The unknown key's failure is also reported to the server as a config_result with
        // errorCode 404.
        assertEquals(404, report("config_result", "positionKey", "ctl_unknown").getInt("errorCode"));

        // The ctl_err load is awaited before blocked_pos is tried.
        Events fetched = new Events();
        new AdController(context, new AdRequest("ctl_err"), null, fetched).load();
        idleUntil(() -> !fetched.names.isEmpty());
        Events blocked = new Events();
        new AdController(context, new AdRequest("blocked_pos"), null, blocked).load();
        // Asserted without idling, so the blocked failure must arrive synchronously inside load(),
        // with an empty message and no config request for the key.
        assertEquals("[failed:]", blocked.names.toString());
        assertEquals(0, server.requestCount("/config/blocked_pos"));

        String url = SdkEnv.getServerUrl();
        SdkEnv.init(context, null, false); // without a server address the SDK is not initialised
        Events uninitialised = new Events();
        new AdController(context, new AdRequest("ctl_err"), null, uninitialised).load();
        SdkEnv.init(context, url, false);
        assertEquals("[failed:]", uninitialised.names.toString());
        // Only the awaited earlier ctl_err load reached the server; the load made while
        // uninitialised sent no config request.
        assertEquals(1, server.requestCount("/config/ctl_err"));
    }

    /**
     * After the first ad loads and its result is reported, a second controller for the same key
     * must get loaded from the cache with no new config request. Once that ad has been shown and
     * closed, a third controller gets no answer at once and must fetch the config again, raising
     * the count to two.
     */
    @Test
    public void requestAdAnswersAtOnceWithAnUnshownCachedAd() {
        AdNetwork.fill("ctl_cache_a", 4.5);
        Events first = new Events();
        AdController loading = new AdController(context, new AdRequest("ctl_cache"), null, first);
        loading.requestAd();
        idleUntil(() -> first.has("loaded"));
        loading.doReport(loading.getAdManager().getRequestId());

        Events cached = new Events();
        new AdController(context, new AdRequest("ctl_cache"), null, cached).requestAd();
        // Checked before any idling, so the cached answer must come synchronously inside
        // requestAd().
        assertEquals("[loaded]", cached.names.toString());
        assertEquals(1, server.requestCount("/config/ctl_cache"));

        loading.show(activity(), 0);
        idleUntil(() -> first.has("closed"));
        Events afterShow = new Events();
        new AdController(context, new AdRequest("ctl_cache"), null, afterShow).requestAd();
        assertTrue(afterShow.names.isEmpty());
        idleUntil(() -> afterShow.has("loaded"));
        assertEquals(2, server.requestCount("/config/ctl_cache"));
    }

    /**
     * A fully played ad must give the six events in this order; afterwards showDefault has no ad
     * left and must lead to showFailed.
     */
    @Test
    public void showPlaysTheAdsEventsAndFailsWithNothingToShow() {
        AdNetwork.fill("ctl_show_a", 2.0);
        AdNetwork.play("ctl_show_a", true, true, true, true);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_show"), null, events);
        controller.load();
        idleUntil(() -> events.has("loaded"));
        controller.show(activity(), 0);
        idleUntil(() -> events.has("closed"));
        assertEquals("[loaded, showed, clicked, reward, videoFinish, closed]", events.names.toString());

        controller.showDefault(activity()); // its only ad was shown: nothing is left to show
        idleUntil(() -> events.has("showFailed"));
    }

    /**
     * With videoEnabled set in the SDK settings and a gyroscope added to the shadow sensor
     * manager, a shake sent while the ad shows must count one show, leave the shake listener
     * unregistered after close and produce a reward report with skipped true.
     */
    @Test
    public void rewardVideoCountsTheShowAndReportsASkipByShake() throws JSONException {
        SettingsUtil.putJson(AdHelper.SETTINGS_KEY, new JSONObject().put("videoEnabled", true));
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        AdNetwork.fill("ctl_reward_a", 9.0);
        AdNetwork.play("ctl_reward_a", false, true, false, true);
        Events events = new Events() {
            @Override
            public void onAdShowed() {
                // Values (6, 1, 0) give a rotation of about 6.08 rad/s, above ShakeListener's
                // threshold of 5, so this event counts as a shake.
                super.onAdShowed();
                // the user shakes the phone while the video plays
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(gyroscope).setValues(new float[]{6f, 1f, 0f}).build());
            }
        };
        AdController controller = new AdController(context, new AdRequest("ctl_reward"), null, events);
        controller.load();
        idleUntil(() -> events.has("loaded"));
        controller.show(activity(), 0);
        idleUntil(() -> events.has("closed"));

        assertEquals(1, new PrefStore(context, "").getInt(AdHelper.showCountKey()));
        // The listener must have been unregistered from the shadow manager by the time the ad
        // closed.
        assertFalse(shadowOf(sensors).hasListener(controller.getShakeListener()));
        assertTrue(report("reward", "positionKey", null).getBoolean("skipped"));
    }

    /**
     * With the stored show count already equal to the stored limit of three, both load and
     * requestAd on a listed bidding position must fail synchronously and send no config request.
     * Raising the limit to four then lets the same controller load.
     */
    @Test
    public void rewardShowLimitStopsBiddingPositionLoads() throws JSONException {
        SettingsUtil.putJson(AdHelper.SETTINGS_KEY, new JSONObject().put("videoEnabled", true)
                .put("biddingPositions", new JSONArray().put("ctl_limit")));
        PrefStore prefs = new PrefStore(context, "");
        prefs.putInt(AdHelper.showCountKey(), 3);
        prefs.putInt("", 3); // the show limit, under its hidden key
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_limit"), null, events);
        controller.load();
        controller.requestAd();
        assertEquals("[failed:, failed:]", events.names.toString());
        assertEquals(0, server.requestCount("/config/ctl_limit"));
        // reportStatus saved the status; its hidden keys collapse to "", which keeps the last value: the show count
        assertEquals(3, SettingsUtil.getJson("").getInt(""));

        // One more allowed show than the count, so the next load goes through to the server.
        prefs.putInt("", 4);
        AdNetwork.fill("ctl_limit_a", 1.0);
        controller.load();
        idleUntil(() -> events.has("loaded"));
    }

    /**
     * updateEcpmRange with a locally built config item must load from that item's adConfig source,
     * winning at 30.0, without any config request for the key. A second item marked success false
     * must fail with its errorMsg.
     */
    @Test
    public void updateEcpmRangeLoadsFromTheGivenConfigItem() throws JSONException {
        AdNetwork.fill("ctl_high_a", 30.0);
        JSONObject config = new JSONObject().put("adPositionType", 15).put("stgId", "stg_ctl_high")
                .put("adConfig", new JSONArray().put(new JSONObject().put("id", "ctl_high_a").put("type", 1)));
        long now = SystemClock.uptimeMillis();
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_high"), null, events);
        controller.updateEcpmRange(new HighEcpmPositionConfigItem(config), now, now + 100);
        idleUntil(() -> events.has("loaded"));
        assertEquals("ctl_high_a", controller.getLoader().getAdPosId());
        assertEquals(30.0, controller.getLoader().getEcpm(), 0);
        assertEquals(0, server.requestCount("/config/ctl_high"));

        Events failing = new Events();
        // The same JSON object is changed in place, so the second item keeps the source list and
        // adds the failure fields.
        config.put("success", false).put("errorMsg", "ctl no config");
        new AdController(context, new AdRequest("ctl_high"), null, failing)
                .updateEcpmRange(new HighEcpmPositionConfigItem(config), now, now);
        idleUntil(() -> !failing.names.isEmpty());
        assertEquals("[failed:ctl no config]", failing.names.toString());
    }

    /**
     * A loader loaded by one controller is handed to another through setLoader. The second must
     * report loaded with that same instance and can show it to close, while the first controller's
     * events stay at loaded only.
     */
    @Test
    public void setLoaderTakesOverAnotherControllersLoadedAd() {
        AdNetwork.fill("ctl_loader_a", 6.0);
        Events first = new Events();
        AdController owner = new AdController(context, new AdRequest("ctl_loader"), null, first);
        owner.load();
        idleUntil(() -> first.has("loaded"));
        AdLoader loader = owner.getLoader();

        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_loader"), null, events);
        controller.setLoader(loader);
        idleUntil(() -> events.has("loaded"));
        assertSame(loader, controller.getLoader());
        controller.show(activity(), 0);
        idleUntil(() -> events.has("closed"));
        assertEquals("[loaded]", first.names.toString());
    }

    /**
     * release on a fresh controller starts an independent load, seen from the WrapperChain and the
     * finished flag. reset then starts another with a new request id and a second config request,
     * and picks up the rescripted eCPM of 4.0.
     */
    @Test
    public void releaseAndResetStartFreshIndependentLoads() {
        AdNetwork.fill("ctl_reload_a", 3.0);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_reload"), null, events);
        controller.release();
        idleUntil(() -> events.has("loaded"));
        assertTrue(controller.isFinished());
        assertTrue(controller.getAdManager().getCurrentChain() instanceof WrapperChain);
        String firstRequest = controller.getAdManager().getRequestId();

        AdNetwork.fill("ctl_reload_a", 4.0);
        events.names.clear();
        controller.reset();
        idleUntil(() -> events.has("loaded"));
        assertTrue(controller.isFlag2());
        assertFalse(controller.isFinished());
        assertTrue(controller.getAdManager().getCurrentChain() instanceof WrapperChain);
        assertEquals(4.0, controller.getLoader().getEcpm(), 0);
        assertNotEquals(firstRequest, controller.getAdManager().getRequestId());
        assertEquals(2, server.requestCount("/config/ctl_reload"));
    }

    /**
     * Checks the getters before any load (nulls, false flags, bid key equal to the position key)
     * and after a load where the first of two sources fails. After the load, the virtual id,
     * position type 18 and its type name come from the fetched config, the chain has two entries
     * and the second source wins.
     */
    @Test
    public void stateGettersAnswerFromTheLoad() throws JSONException {
        AdNetwork.noFill("ctl_state_a", "none");
        AdNetwork.fill("ctl_state_b", 7.5);
        AdParams params = new AdParams("ctl_scene", null, false, false);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_state"), params, events);
        assertEquals("ctl_state", controller.getBidKey());
        assertNull(controller.getLoader());
        assertNull(controller.getLoaderInfo());
        assertNull(controller.getLastLoaderKey());
        assertEquals("false false false", controller.isPreloaded() + " " + controller.isExpired() + " " + controller.isCoolingDown());

        controller.load();
        idleUntil(() -> events.has("loaded"));
        String requestId = controller.getAdManager().getRequestId();
        assertEquals("ctl_state", controller.getAdId());
        assertEquals("v_ctl_state", controller.getBidKey());
        assertEquals("v_ctl_state", controller.getAdType());
        assertEquals("v_ctl_state", controller.getLastLoaderKey());
        assertEquals(18, controller.getAdPositionType());
        assertEquals("18", controller.getAdTag());
        assertEquals("ctl_state_type", controller.getPosTypeName());
        assertEquals(2, controller.getChainLength());
        assertEquals("ctl_state_b", controller.getLoader().getAdPosId());
        assertEquals(2, controller.getLoaderInfo().getAdSourceType());
        assertSame(params, controller.getConfig());
        assertNull(controller.getEcpm()); // no bid rule
        assertEquals(0, controller.getPriority(requestId));
        assertNotNull(controller.getConfigValue(requestId));
        assertNull(controller.getConfigValue("ctl_other_request"));
        assertEquals("ctl_scene", new JSONObject(controller.getStats().getDetail()).getString("sceneId"));
        // a normal load: preloaded, its loaded ad ready; in no other mode
        assertEquals("true true true true", controller.isPreloaded() + " " + controller.isExpired() + " "
                + controller.isCoolingDown() + " " + controller.isChainReady());
        assertEquals("false false false false false false false false", controller.isFinished() + " "
                + controller.isPlaying() + " " + controller.isEnabled() + " " + controller.isLoading() + " "
                + controller.isShowable() + " " + controller.isFlag2() + " " + controller.isReady() + " "
                + controller.isLoaded());

        // After doReport, a new controller's load must already be loaded when it returns, holding
        // the very same loader.
        controller.doReport(requestId);
        AdController fromCache = new AdController(context, new AdRequest("ctl_state"), null, new Events());
        fromCache.load();
        assertTrue(fromCache.isLoaded());
        assertSame(controller.getLoader(), fromCache.getLoader());
        // Destroying the first controller's manager must eventually make that controller report
        // ready.
        controller.getAdManager().destroy();
        idleUntil(controller::isReady);
    }

    /**
     * Without debug mode appendLog and getLog answer empty strings. In debug mode the log holds
     * the position key, virtual id and strategy id each on its own line, and appendLog answers the
     * log with the note appended as a new line.
     */
    @Test
    public void debugLogIsKeptInDebugModeOnly() {
        AdController quiet = new AdController(context, new AdRequest("ctl_debug"), null, new Events());
        assertEquals("", quiet.appendLog("note"));
        assertEquals("", quiet.getLog());

        String url = SdkEnv.getServerUrl();
        SdkEnv.init(context, url, true);
        try {
            AdNetwork.fill("ctl_debug_a", 1.0);
            Events events = new Events();
            AdController controller = new AdController(context, new AdRequest("ctl_debug"), null, events);
            controller.load();
            idleUntil(() -> events.has("loaded"));
            String log = controller.getLog();
            assertTrue(log, log.contains("\nctl_debug\n") && log.contains("\nv_ctl_debug\n") && log.contains("\nstg_ctl_debug\n"));
            assertEquals(log + "note\n", controller.appendLog("note"));

            AdNetwork.fill("ctl_debug_a", 2.0); // a reload while the first ad is held unshown
            events.names.clear();
            controller.load();
            idleUntil(() -> events.has("loaded"));
            // The reload while an unshown ad is held must show exactly one toast and then deliver
            // the new ad at eCPM 2.0.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(2.0, controller.getLoader().getEcpm(), 0);
            events.names.clear();
            // A third load must still reach loaded.
            controller.load();
            idleUntil(() -> events.has("loaded"));
        } finally {
            SdkEnv.init(context, url, false);
        }
    }

    /**
     * The load_result report must carry the retry count set on the manager, the winning source,
     * its eCPM of 8.25 and the request id. A second doReport for the same request must send
     * nothing more.
     */
    @Test
    public void doReportSendsTheLoadResultOncePerRequest() throws JSONException {
        AdNetwork.noFill("ctl_report_a", "none");
        AdNetwork.fill("ctl_report_b", 8.25);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_report"), null, events);
        controller.load();
        idleUntil(() -> events.has("loaded"));
        String requestId = controller.getAdManager().getRequestId();
        controller.getAdManager().setRetryCount(requestId, 3);
        controller.doReport(requestId);
        JSONObject report = report("load_result", "positionKey", "ctl_report");
        assertEquals(3, report.getInt("retryCount"));
        assertEquals("ctl_report_b", report.getString("sourceId"));
        assertEquals(8.25, report.getDouble("ecpm"), 0);
        assertEquals(requestId, report.getString("requestId"));

        controller.doReport(requestId);
        // About 300 ms of idling gives any second report time to reach the server before the count
        // is checked.
        long settled = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.reports("load_result").size());
    }

    /**
     * Exercises the remaining controls: pauseAd during a load records show_failed with code 500 in
     * the stats, a pauseAd once loaded adds nothing, and resumeAd records deprecated_show with the
     * scene id. The expected event sequence also begins with a load_start and load_finish pair
     * before config_loaded and chain_start.
     */
    @Test
    public void controlsActOnTheLoadAndTheShownAd() throws JSONException {
        AdNetwork.fill("ctl_controls_a", 5.0);
        AdNetwork.play("ctl_controls_a", false, false, false, false); // open until closed
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("ctl_controls"),
                new AdParams("ctl_scene", null, false, false), events);
        controller.load();
        controller.pauseAd(); // a show waiting for this load fails
        idleUntil(() -> events.has("loaded"));
        controller.pauseAd(); // nothing is waiting any more
        controller.resumeAd();
        JSONArray recorded = new JSONObject(controller.getStats().getDetail()).getJSONArray("events");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < recorded.length(); i++) {
            JSONObject event = recorded.getJSONObject(i);
            names.append(' ').append(event.getString("name")).append(event.optString("code")).append(event.optString("sceneId"));
        }
        assertEquals(" load_start load_finish show_failed500 config_loaded chain_start load_finish deprecated_showctl_scene",
                names.toString());

        String requestId = controller.getAdManager().getRequestId();
        // After two setRequestId calls and one incrementFailCount, the report must show showCount
        // 2 and failCount 1. getPriority follows the fail count until resetCount brings it back to
        // 0.
        controller.setRequestId(requestId);
        controller.setRequestId(requestId);
        controller.incrementFailCount(requestId);
        assertEquals(1, controller.getPriority(requestId));
        controller.doReport(requestId);
        JSONObject report = report("load_result", "positionKey", "ctl_controls");
        assertEquals("2 1", report.getInt("showCount") + " " + report.getInt("failCount"));
        controller.resetCount();
        assertEquals(0, controller.getPriority(requestId));

        // With addFlag16 applied to the manager, stopPlayback must leave the controller disabled.
        controller.getAdManager().addFlag16();
        controller.stopPlayback();
        assertFalse(controller.isEnabled());

        // Swapping the callback redirects later events: the show's showed and the closed from
        // onAdClosedInternal reach only the new listener, and the shown loader ends destroyed.
        Events other = new Events();
        controller.setCallback(other);
        assertSame(other, controller.getCallback());
        AdLoader loader = controller.getLoader();
        controller.show(activity(), 0);
        idleUntil(() -> other.has("showed"));
        controller.onAdClosedInternal();
        assertEquals("[showed, closed]", other.names.toString());
        assertEquals(AdLoader.STATE_DESTROYED, loader.getState());
    }
}
