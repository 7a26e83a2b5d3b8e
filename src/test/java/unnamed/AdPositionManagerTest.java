/*
 * Drives AdPositionManager through its public entry points: bid-response and rule loads, the
 * flag-based load modes, showing cached ads, destroy, best-loader selection, the static config
 * store, and the report and facade members. Each test stubs fills per ad position id with
 * AdNetwork.fill or noFill and builds a manager around an Events recorder. It then starts a load
 * and runs the main looper with idleUntil until an event name appears. Assertions read manager
 * state and the reports and config requests seen by the test server from SdkTestBase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import adnetwork.AdNetwork;

/**
 * What an app (or AdController) does through {@link AdPositionManager} directly.
 */
public class AdPositionManagerTest extends SdkTestBase {

    /**
     * A malformed JSON literal throws JSONException, which fails the calling test.
     */
    private static HighEcpmPositionConfigItem item(String json) throws JSONException {
        return new HighEcpmPositionConfigItem(new JSONObject(json));
    }

    @Test
    public void bidResponseLoadsItsItemAndRuleLoadReportsTheRule() throws JSONException {
        AdNetwork.fill("mgr_resp_a", 4.5);
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_resp"), null, events);
        // The bid item carries its own adConfig entry, so the load runs without fetching config
        // for the key, as the zero requestCount below confirms.
        manager.loadWithResponse(new BidResponse(item("{\"adPositionType\": 21, \"adConfig\": ["
                + "{\"id\": \"mgr_resp_a\", \"source\": \"netA\", \"level\": 1}]}")));
        idleUntil(() -> events.has("loaded"));
        assertEquals("mgr_resp_a", manager.getCurrentLoader().getAdPosId());
        assertEquals(4.5, manager.getCurrentLoader().getEcpm(), 0);
        assertEquals(0, server.requestCount("/config/mgr_resp"));

        Events failing = new Events();
        // A response with success false fails the load with its errorMsg, and that failure is the
        // only event this manager records.
        new AdPositionManager(context, new AdRequest("mgr_resp"), null, failing)
                .loadWithResponse(new BidResponse(item("{\"success\": false, \"errorMsg\": \"mgr no bid\"}")));
        idleUntil(() -> !failing.names.isEmpty());
        assertEquals("[failed:mgr no bid]", failing.names.toString());

        // mgr_rule_a gives no fill and mgr_rule_b fills at 8.25, so the load_result names
        // mgr_rule_b as the winner.
        AdNetwork.noFill("mgr_rule_a", "none");
        AdNetwork.fill("mgr_rule_b", 8.25);
        Events ruled = new Events();
        AdPositionManager rule = new AdPositionManager(context, new AdRequest("mgr_rule"), null, ruled);
        // The load_result assertions below show how these arguments are reported: 6.0 as ruleEcpm,
        // 3 as ruleType, then ruleSource and ruleId.
        rule.loadWithRule(new RuleConfig(6.0, SystemClock.elapsedRealtime(), 3, "mgr_src", "mgr_rule_7"));
        idleUntil(() -> ruled.has("loaded"));
        rule.doReport(rule.getRequestId());
        // report() looks up the load_result report whose requestId matches this manager's request.
        JSONObject result = report("load_result", "requestId", rule.getRequestId());
        assertEquals("mgr_rule_b", result.getString("winSourceId"));
        assertEquals(8.25, result.getDouble("winEcpm"), 0);
        assertEquals(3, result.getInt("ruleType"));
        assertEquals("mgr_src", result.getString("ruleSource"));
        assertEquals(6.0, result.getDouble("ruleEcpm"), 0);
        assertEquals("mgr_rule_7", result.getString("ruleId"));
    }

    @Test
    public void otherLoadModesLoadInTheirModes() throws JSONException {
        AdNetwork.fill("mgr_modes_a", 2.0);
        // modes, flags and statuses are parallel arrays indexed by i. For example, loadFlags256 at
        // index 1 expects 256|32 = 288, binary "100100000", in both getFlagsBinary and the
        // config_result flags field, with load status 4.
        List<Consumer<AdPositionManager>> modes = Arrays.asList(AdPositionManager::loadFlagsKuai,
                AdPositionManager::loadFlags256, AdPositionManager::loadFlags512, AdPositionManager::loadFlags2048,
                AdPositionManager::loadFlags256Two);
        int[] flags = {512 | 32, 256 | 32, 512 | 2, 2048 | 2, 256 | 2};
        int[] statuses = {5, 4, 5, 7, 4};
        for (int i = 0; i < flags.length; i++) {
            Events events = new Events();
            // A new manager per mode keeps flags and status from one mode out of the next.
            AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_modes"), null, events);
            modes.get(i).accept(manager);
            idleUntil(() -> events.has("loaded"));
            String binary = Integer.toBinaryString(flags[i]);
            assertEquals(binary, manager.getFlagsBinary());
            assertEquals(statuses[i], manager.getLoadStatus());
            assertTrue(manager.getCurrentChain() instanceof WrapperChain);
            assertEquals(2.0, manager.getCurrentLoader().getEcpm(), 0);
            assertEquals(binary, report("config_result", "requestId", manager.getRequestId()).getString("flags"));
        }
    }

    @Test
    public void showWithCallbackShowsTheBestCachedAdElseReportsShowFailed() throws JSONException {
        Activity activity = activity();
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_show"), null, events);
        // Nothing is cached yet, so this first show records showFailed and sends a show_failed
        // report with ERROR_NOTHING_TO_SHOW and adPositionType 23.
        manager.showWithCallback(activity, 7);
        AdNetwork.noFill("mgr_show_a", "mgr empty");
        manager.loadFlags256();
        // While the load is pending this show adds no event: only one showFailed and one
        // show_failed report precede the no-fill failure.
        manager.showWithCallback(activity, 7);
        idleUntil(() -> events.has("failed:mgr empty"));
        assertEquals("[showFailed, failed:mgr empty]", events.names.toString());
        JSONObject failed = report("show_failed", "requestId", manager.getRequestId());
        assertEquals(AdChain.ERROR_NOTHING_TO_SHOW, failed.getInt("code"));
        assertEquals(23, failed.getInt("adPositionType"));

        AdLoader[] cached = new AdLoader[2];
        AdPositionManager[] others = new AdPositionManager[2];
        Events[] owners = {new Events(), new Events()};
        for (int i = 0; i < 2; i++) {
            // The fills are 2.0 for i = 0 and 6.0 for i = 1, so the two cached loaders differ in
            // ecpm.
            AdNetwork.fill("mgr_show_a", 2.0 + 4 * i);
            Events owner = owners[i];
            AdPositionManager other = others[i] = new AdPositionManager(context, new AdRequest("mgr_show"), null, owner);
            other.loadFlags256();
            idleUntil(() -> owner.has("loaded"));
            other.doReport(other.getRequestId());
            cached[i] = other.getCurrentLoader();
        }
        // the cached ads best first, each once, then nothing
        manager.showWithCallback(activity, 7);
        idleUntil(() -> events.has("closed"));
        assertEquals("[showFailed, failed:mgr empty, showed, closed]", events.names.toString());
        // The 6.0 loader from i = 1 is shown first because it has the higher ecpm.
        assertSame(cached[1], manager.getShowingLoader());
        assertEquals(1, server.reports("show_failed").size());
        // report() blocks until the show_start report for this request has arrived.
        report("show_start", "requestId", manager.getRequestId()); // waits for it
        events.names.clear();
        manager.showWithCallback(activity, 7);
        idleUntil(() -> events.has("closed"));
        assertSame(cached[0], manager.getShowingLoader());
        // Both cached ads are used up, so showFailed is recorded before the looper runs, and a
        // second show_failed report follows.
        manager.showWithCallback(activity, 7);
        assertEquals("[showed, closed, showFailed]", events.names.toString());
        idleUntil(() -> server.reports("show_failed").size() == 2);
        assertEquals(AdChain.ERROR_NOTHING_TO_SHOW, new JSONObject(server.reports("show_failed").get(1)).getInt("code"));

        // The manager has already shown this loader, so its owner's own show fails.
        others[0].show2(activity); // its ad was shown by the manager
        idleUntil(() -> owners[0].has("showFailed"));
        assertEquals("[loaded, showFailed]", owners[0].names.toString());
        AdParams params = new AdParams("mgr_scene", null, false, false);
        others[1].showWithAdConfig(activity, params);
        idleUntil(() -> owners[1].has("showFailed"));
        assertEquals("[loaded, showFailed]", owners[1].names.toString());
        // showWithAdConfig stores the given params as the manager's config, the same instance.
        assertSame(params, others[1].getConfig());
    }

    @Test
    public void destroyStopsLoadsAndReleasesTheShownLoader() {
        AdNetwork.fill("mgr_destroy_a", 1.5);
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_destroy"), null, events);
        manager.startNormalLoad();
        idleUntil(() -> events.has("loaded"));
        AdLoader loader = manager.getCurrentLoader();
        manager.show2(activity());
        idleUntil(() -> events.has("closed"));
        // Destroy completes on the looper: isDestroyed stays false until the queued work runs, and
        // then the shown loader is in STATE_DESTROYED.
        manager.destroy();
        assertFalse(manager.isDestroyed());
        idleUntil(manager::isDestroyed);
        assertEquals(AdLoader.STATE_DESTROYED, loader.getState());

        int requests = server.requestCount("/config/mgr_destroy");
        // After destroy, these calls add no events and no config requests during 300 ms of idling.
        manager.startNormalLoad();
        manager.loadFlags256();
        manager.onAdClosedInternal();
        long until = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals("[loaded, showed, closed]", events.names.toString());
        assertEquals(requests, server.requestCount("/config/mgr_destroy"));
    }

    @Test
    public void selectBestLoaderPicksTheBestCachedAd() throws JSONException {
        AdNetwork.fill("mgr_best_a", 3.0);
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_best"), null, events);
        manager.startNormalLoad();
        idleUntil(() -> events.has("loaded"));
        manager.doReport(manager.getRequestId());

        // a manager destroyed after its chain started: the ad that fills later goes to the cache, not to it
        AdNetwork.noFill("mgr_best_a", "none");
        AdNetwork.fill("mgr_best_b", 4.0);
        Events destroyedEvents = new Events();
        AdPositionManager destroyed = new AdPositionManager(context, new AdRequest("mgr_best"), null, destroyedEvents);
        destroyed.loadFlags256();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 5000;
        // Runs main-looper tasks one at a time, sleeping 5 ms when idle, until the chain exists,
        // and fails after 5 seconds. Destroy therefore lands after the chain has started and
        // before the fill arrives.
        while (destroyed.getCurrentChain() == null) {
            assertTrue(System.currentTimeMillis() < deadline);
            if (looper.isIdle()) {
                SystemClock.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        destroyed.destroy();
        // The late fill still sets the current loader, yet the destroyed manager's listener hears
        // nothing.
        idleUntil(() -> destroyed.getCurrentLoader() != null);
        assertTrue(destroyedEvents.names.isEmpty());

        AdNetwork.fill("mgr_best_h", 7.0);
        Events highEvents = new Events();
        AdPositionManager high = new AdPositionManager(context, new AdRequest("mgr_best_h"), null, highEvents);
        // A high-ecpm load of type 25 fills at 7.0, above every other loader in the test.
        high.loadHighEcpm(item("{\"adPositionType\": 25, \"adConfig\": [{\"id\": \"mgr_best_h\", \"level\": 1}]}"),
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis());
        idleUntil(() -> highEvents.has("loaded"));
        high.doReport(high.getCurrentChain().getRequestId());

        AdPositionManager fresh = new AdPositionManager(context, new AdRequest("mgr_best"), null, new Events());
        // A fresh manager with arguments (true, false) and the first manager with (false, false)
        // both get the 4.0 loader from the destroyed manager, not the 7.0 one.
        assertSame(destroyed.getCurrentLoader(), fresh.selectBestLoader(true, false));
        assertSame(destroyed.getCurrentLoader(), manager.selectBestLoader(false, false));
        AdLoader best = high.getCurrentLoader();
        // With true as the first argument the 7.0 loader is returned, twice in a row. After that,
        // a further (true, false) call returns some other loader.
        assertSame(best, manager.selectBestLoader(true, false));
        assertSame(best, manager.selectBestLoader(true, true));
        assertNotSame(best, manager.selectBestLoader(true, false));
    }

    @Test
    public void configStoreValuesReachTheSdkAndAreRemoved() throws JSONException {
        String[] keys = {"type_limit_26", "mgr_name", "mgr_flag", "enabled", "mgr_count"};
        try {
            AdPositionManager.putConfigInt(keys[0], 4);
            AdPositionManager.putConfigString(keys[1], "mgr_x");
            AdPositionManager.putConfigBoolean(keys[2], true);
            // setConfig stores each JSON member under its key. The map holds every value as a
            // string, so int 4 reads "4" and boolean true reads "true".
            AdPositionManager.ManagerFacade.setConfig(new JSONObject().put(keys[3], true).put(keys[4], 2));
            Map<String, String> values = AdPositionManager.ManagerFacade.getConfigMap();
            assertEquals(Arrays.asList("4", "mgr_x", "true", "true", "2"), Arrays.asList(values.get(keys[0]),
                    values.get(keys[1]), values.get(keys[2]), values.get(keys[3]), values.get(keys[4])));
            // The switch is on while the "enabled" key holds true, and off once it is removed.
            assertTrue(AdPositionManager.ManagerFacade.isSwitchOn());
            AdNetwork.fill("mgr_store_a", 2.5);
            Events events = new Events();
            AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_store"), null, events);
            manager.startNormalLoad();
            idleUntil(() -> events.has("loaded"));
            // The type_limit_26 value reaches the config_result report of a normal load as
            // typeLimit.
            assertEquals(4, report("config_result", "requestId", manager.getRequestId()).getInt("typeLimit"));
        } finally {
            // The store is static, so every key is removed even when an assertion fails, and later
            // tests start without these values.
            for (String key : keys) {
                AdPositionManager.removeConfig(key);
            }
        }
        assertFalse(AdPositionManager.ManagerFacade.isSwitchOn());
        assertFalse(AdPositionManager.ManagerFacade.getConfigMap().containsKey(keys[1]));
    }

    @Test
    public void facadeAndReportMembersChangeTheRequestsState() throws JSONException {
        AdNetwork.fill("mgr_facade_a", 2.5);
        Events events = new Events();
        AdParams params = new AdParams("mgr_scene", "mgr_extra", false, false);
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("mgr_facade"), params, events);
        AdPositionManager.ManagerFacade facade = new AdPositionManager.ManagerFacade(manager);
        // isReady is false until the manager's load has finished.
        assertFalse(facade.isReady());
        manager.startNormalLoad();
        idleUntil(() -> events.has("loaded"));
        assertTrue(facade.isReady());
        String id = manager.getRequestId();
        // setEcpm writes winnerEcpm and winnerSource into the report held in the position state
        // for this request id.
        facade.setEcpm(6.5, "mgr_net", id);
        JSONObject report = manager.getPositionState(id).getReport().toJson();
        assertEquals(6.5, report.getDouble("winnerEcpm"), 0);
        assertEquals("mgr_net", report.getString("winnerSource"));

        BidHelper.Result bid = new BidHelper.Result();
        bid.winnerSource = "mgr_win";
        bid.winnerEcpm = 9.0;
        bid.bidResult = "won";
        bid.detail = new BidModel.Detail("mgr_cfg", 1.0, 10.0);
        // applyReport replaces the winner with 9.0 and mgr_win and records bidMode 2, the Detail
        // name as bidConfig and its third value as bidMax. copyLoaderInfo adds the loader's own
        // source id and its 2.5 ecpm beside them.
        manager.applyReport(id, bid);
        manager.copyLoaderInfo(id, manager.getCurrentLoader());
        report = manager.getPositionState(id).getReport().toJson();
        assertEquals("mgr_win", report.getString("winnerSource"));
        assertEquals(9.0, report.getDouble("winnerEcpm"), 0);
        assertEquals(2, report.getInt("bidMode"));
        assertEquals("mgr_cfg", report.getString("bidConfig"));
        assertEquals(10.0, report.getDouble("bidMax"), 0);
        assertEquals("mgr_facade_a", report.getString("sourceId"));
        assertEquals(2.5, report.getDouble("ecpm"), 0);

        // applyConfig puts the bid result under "bid" in the report detail. resetState removes it
        // but keeps the events, and clearCache empties the events.
        facade.applyConfig(bid);
        JSONObject detail = new JSONObject(manager.getReportInfo().getDetail());
        assertEquals("mgr_win", detail.getJSONObject("bid").getString("winnerSource"));
        facade.resetState();
        detail = new JSONObject(manager.getReportInfo().getDetail());
        assertFalse(detail.has("bid"));
        assertTrue(detail.getJSONArray("events").length() > 0);
        facade.clearCache();
        assertEquals(0, new JSONObject(manager.getReportInfo().getDetail()).getJSONArray("events").length());

        // copyOf keeps the position key and the config's extra in a different params instance, and
        // its flags start at "0".
        AdPositionManager copy = AdPositionManager.copyOf(manager);
        assertEquals("mgr_facade", copy.getPositionKey());
        assertNotSame(params, copy.getConfig());
        assertEquals("mgr_extra", copy.getConfig().getExtra());
        assertEquals("0", copy.getFlagsBinary());
    }
}
