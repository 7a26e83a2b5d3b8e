package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;

/**
 * What {@link LoaderSelector} does: picking among the ads the program has put into the shared caches.
 */
public class LoaderSelectorTest extends SdkTestBase {

    private static final int NORMAL = 0;
    private static final int HIGH_ECPM = 64;
    private static final int BID_RESPONSE = 1024;

    /**
     * Loads one ad for the position in the given mode and saves it to the caches with doReport, as the
     * program does: a normal load into the history cache (bid key), a high-eCPM load into the spare cache
     * and a bid-response load into the temp cache (both by position type).
     */
    private AdLoader load(String position, int type, String source, double price, int mode) throws JSONException {
        AdNetwork.fill(source, price);
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest(position), null, events);
        HighEcpmPositionConfigItem item = new HighEcpmPositionConfigItem(new JSONObject().put("adPositionType", type)
                .put("adConfig", new JSONArray().put(new JSONObject().put("id", source).put("source", "netB")
                        .put("type", 1).put("level", 1))));
        if (mode == HIGH_ECPM) {
            manager.loadHighEcpm(item, 0, 0);
        } else if (mode == BID_RESPONSE) {
            manager.loadWithResponse(new BidResponse(item));
        } else {
            manager.startNormalLoad();
        }
        idleUntil(() -> events.has("loaded"));
        AdLoader loader = manager.getCurrentLoader();
        // high-eCPM and bid-response loads leave the manager's getRequestId() null: use the load's own id
        manager.doReport(loader.getRequestId());
        return loader;
    }

    @Test
    public void selectLoaderReturnsTheBestCachedAdOnlyWhenItBeatsTheGivenAd() throws JSONException {
        AdLoader expired = load("sel_pick", 30, "sel_g", 6, HIGH_ECPM);
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdLoader.TIME_TO_LIVE + 1));
        AdLoader history = load("sel_pick", 30, "sel_a", 7, NORMAL);
        AdLoader spare = load("sel_pick", 30, "sel_b", 8, HIGH_ECPM);
        AdLoader bid = load("sel_pick", 30, "sel_c", 6, BID_RESPONSE);
        AdLoader tiedBid = load("sel_pick", 30, "sel_d", 6, BID_RESPONSE);
        AdPositionManager manager = history.getManager();

        // nothing cached beats the given 8 (the given ad itself is never picked)
        assertNull(LoaderSelector.selectLoader("sel_pick", manager, spare, false));
        assertTrue(spare.isAvailable());
        // the best of the caches beats the given 6: compareAndSelect with autoRelease leaves it available,
        // selectLoader takes it; then the next best, from another cache
        assertSame(spare, LoaderSelector.compareAndSelect("sel_pick", manager, bid, false, true));
        assertTrue(spare.isAvailable());
        assertSame(spare, LoaderSelector.selectLoader("sel_pick", manager, bid, false));
        assertFalse(spare.isAvailable());
        assertSame(history, LoaderSelector.selectLoader("sel_pick", manager, bid, false));
        // a tie (6 against 6): the given fresh ad keeps its place
        assertNull(LoaderSelector.selectLoader("sel_pick", manager, bid, false));
        assertTrue(tiedBid.isAvailable());
        // a tie against an expired given ad: the fresh cached ad has the higher priority and wins
        AdLoader picked = LoaderSelector.selectLoader("sel_pick", manager, expired, false);
        assertEquals(expired.getEcpm(), picked.getEcpm(), 0);
        assertTrue(picked == bid || picked == tiedBid);
        assertFalse(picked.isAvailable());
    }

    @Test
    public void selectLoadersReturnsTheWinnerAndASurplusFromAnotherSource() throws JSONException {
        AdLoader x6 = load("sel_pair", 32, "sel_x", 6, NORMAL);
        AdLoader x8 = load("sel_pair", 32, "sel_x", 8, HIGH_ECPM);
        AdLoader y5 = load("sel_pair", 32, "sel_y", 5, HIGH_ECPM);
        AdPositionManager manager = x6.getManager();

        // x@8 wins and is taken; x@6 comes from the winner's source, so y@5 is the surplus
        assertArrayEquals(new AdLoader[]{x8, y5}, LoaderSelector.selectLoaders("sel_pair", manager, null, false, false));
        assertFalse(x8.isAvailable());
        assertTrue(y5.isAvailable());

        // a given ad at 7 beats the best cached x@6: no winner, x@6 becomes the surplus and stays available
        AdLoader given = load("sel_pair", 32, "sel_z", 7, HIGH_ECPM);
        assertArrayEquals(new AdLoader[]{null, x6}, LoaderSelector.selectLoaders("sel_pair", manager, given, false, false));
        assertTrue(x6.isAvailable());
    }

    @Test
    public void collectCachedItemsListsThePositionsCachedAdsHighestFirst() throws JSONException {
        AdLoader history = load("sel_list", 33, "sel_la", 4, NORMAL);
        AdLoader spare = load("sel_list", 33, "sel_lb", 9, HIGH_ECPM);
        AdLoader temp = load("sel_list", 33, "sel_lc", 6, BID_RESPONSE);
        assertEquals(List.of(spare, temp, history), loaders(LoaderSelector.collectCachedItems("sel_list", 33)));

        // an ad standing by: loaded by a manager that then loaded again, neither shown nor put in a shared cache
        AdNetwork.fill("sel_sa", 5);
        Events events = new Events();
        AdPositionManager manager = new AdPositionManager(context, new AdRequest("sel_standby"), null, events);
        manager.startNormalLoad();
        idleUntil(() -> events.has("loaded"));
        AdLoader standing = manager.getCurrentLoader();
        events.names.clear();
        manager.startNormalLoad();
        idleUntil(() -> events.has("loaded"));
        assertTrue(standing != manager.getCurrentLoader());

        // the standby (video) cache lists it, each ad once, unless standby is closed for the position
        assertTrue(LoaderSelector.collectCachedItems("sel_standby", 33).isEmpty());
        AdPositionManager.putConfigBoolean("standby", true);
        try {
            assertEquals(List.of(spare, temp, standing, history), loaders(LoaderSelector.collectCachedItems("sel_list", 33)));
            assertEquals(List.of(standing), loaders(LoaderSelector.collectCachedItems("sel_standby", 33)));
            AdPositionManager.putConfigBoolean("standby_closed_sel_standby", true);
            assertTrue(LoaderSelector.collectCachedItems("sel_standby", 33).isEmpty());
        } finally {
            AdPositionManager.removeConfig("standby");
            AdPositionManager.removeConfig("standby_closed_sel_standby");
        }
    }

    private static List<AdLoader> loaders(List<LoaderItem> items) {
        List<AdLoader> loaders = new ArrayList<>();
        for (LoaderItem item : items) {
            loaders.add(item.loader);
        }
        return loaders;
    }
}
