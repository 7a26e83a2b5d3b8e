/*
 * Keeps a bounded log of one position's load and show steps, synchronized on the instance, so
 * reports can carry it as a JSON snapshot. Each on* method stamps a named event with the uptime
 * clock, adds what it knows about the config, loader or error, and appends it. The event list and
 * the duration list drop their oldest entries past their caps. onConfigLoaded also remembers the
 * event's time per request id, which getStartTime returns later, and applyBidResult stores the bid
 * winner for the snapshot. clear() drops all of this but keeps the position key and scene id.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records one position's load/show lifecycle: an ordered list of events stamped with
 * SystemClock.uptimeMillis(), the last load durations, the scene id, the bid result and when each
 * request's config was loaded. Its detail goes into the reports as JSON.
 */
public class CallbackManager {

    /**
     * Cap on the event log: adding the 101st event removes the first, so the snapshot holds the
     * latest 100.
     */
    private static final int MAX_EVENTS = 100;
    /**
     * Only the last 10 load durations are kept; the 11th recordDuration call drops the earliest.
     */
    private static final int MAX_DURATIONS = 10;

    private final String positionKey;
    private final List<JSONObject> events = new ArrayList<>();
    private final List<Long> durations = new ArrayList<>();
    /**
     * Maps a request id to the uptime at which its config arrived. Entries are removed only by
     * clear(), so one entry stays for each distinct request id.
     */
    private final Map<String, Long> startTimes = new HashMap<>();
    private String sceneId;
    private BidHelper.Result bidResult;

    public CallbackManager(String positionKey) {
        this.positionKey = positionKey;
    }

    /** Empties the record: events, durations, start times and bid result. */
    public synchronized void clear() {
        events.clear();
        durations.clear();
        startTimes.clear();
        bidResult = null;
    }

    public void applyBidResult(BidHelper.Result result) {
        // The event is built outside the lock; only storing the result and appending the event
        // take it, so both change together.
        JSONObject event = event("bid_result");
        if (result != null) {
            put(event, "winnerSource", result.winnerSource);
            put(event, "winnerEcpm", result.winnerEcpm);
        }
        synchronized (this) {
            bidResult = result;
            add(event);
        }
    }

    /** Drops only the bid result. */
    public synchronized void resetBid() {
        bidResult = null;
    }

    public void onDeprecatedShow(String sceneId) {
        JSONObject event = event("deprecated_show");
        put(event, "sceneId", sceneId);
        add(event);
    }

    public synchronized void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void onLoadStart() {
        add(event("load_start"));
    }

    /** The request's config arrived: the time is kept as the request's start time. */
    public void onConfigLoaded(PositionConfigBean config, String requestId) {
        JSONObject event = event("config_loaded");
        put(event, "requestId", requestId);
        if (config != null) {
            put(event, "stgId", config.getStgId());
            put(event, "fromCache", config.isConfigFromCache());
        }
        synchronized (this) {
            // Uses the time that event() stamped, so the stored start time equals the event's own
            // time in the log; a repeated request id overwrites the earlier time.
            startTimes.put(requestId, event.optLong("time"));
            add(event);
        }
    }

    public void onCacheHit(PositionConfigBean config) {
        JSONObject event = event("cache_hit");
        if (config != null) {
            put(event, "stgId", config.getStgId());
        }
        add(event);
    }

    public void onChainStart(PositionConfigBean config) {
        JSONObject event = event("chain_start");
        if (config != null) {
            put(event, "stgId", config.getStgId());
        }
        add(event);
    }

    public void onLoadFinish(AdPositionManager manager) {
        // The manager argument is not recorded; only the event name and time are.
        add(event("load_finish"));
    }

    public void onShowStart(AdPositionManager manager, String positionKey, String requestId) {
        JSONObject event = event("show_start");
        put(event, "positionKey", positionKey);
        put(event, "requestId", requestId);
        add(event);
    }

    /** After a show, the manager's current loader; a cached ad picked for it there is handed to its chain. */
    public void onShown(AdPositionManager manager, AdLoader loader) {
        JSONObject event = event("shown");
        if (loader != null) {
            AdChain chain = AdPositionManager.getAdChain(manager);
            // A loader is attached only when it is flagged as needing a rebind and the manager has
            // a chain; otherwise the event is still logged.
            if (loader.needsRebind() && chain != null) {
                loader.setChain(chain);
            }
            put(event, "sourceId", loader.getAdPosId());
            put(event, "ecpm", loader.getEcpm());
        }
        add(event);
    }

    public void onShowFailed(AdPositionManager manager, AdLoader loader, AdError error) {
        JSONObject event = event("show_failed");
        if (loader != null) {
            put(event, "sourceId", loader.getAdPosId());
        }
        if (error != null) {
            put(event, "code", error.getCode());
            put(event, "message", error.getErrorMessage());
        }
        add(event);
    }

    public void onChainReported(AdChain chain) {
        JSONObject event = event("chain_reported");
        if (chain != null) {
            put(event, "requestId", chain.getRequestId());
        }
        add(event);
    }

    /** Keeps a load duration (the last few are kept). */
    public synchronized void recordDuration(long duration) {
        durations.add(duration);
        while (durations.size() > MAX_DURATIONS) {
            durations.remove(0);
        }
    }

    /** The uptime at which the request's config was loaded; 0 if unknown. */
    public synchronized long getStartTime(String requestId) {
        Long time = startTimes.get(requestId);
        // A request never seen by onConfigLoaded, or one dropped by clear(), reads as 0.
        return time == null ? 0L : time;
    }

    public CallbackSnapshot getSnapshot() {
        return new CallbackSnapshot(getSnapshotDetail());
    }

    /**
     * The record as JSON: {"positionKey", "sceneId", "events": [{"name", "time", ...}],
     * "durations": [...], "bid": {...}}.
     */
    public synchronized String getSnapshotDetail() {
        // The lock is held for the whole build so no event or duration is added mid-copy. The JSON
        // is serialized before returning, so later events do not change the returned string.
        JSONObject detail = new JSONObject();
        put(detail, "positionKey", positionKey);
        put(detail, "sceneId", sceneId);
        JSONArray eventArray = new JSONArray();
        for (JSONObject event : events) {
            eventArray.put(event);
        }
        put(detail, "events", eventArray);
        JSONArray durationArray = new JSONArray();
        for (Long duration : durations) {
            durationArray.put(duration.longValue());
        }
        put(detail, "durations", durationArray);
        // The bid block is left out entirely when no bid result is set, and after resetBid or
        // clear.
        if (bidResult != null) {
            JSONObject bid = new JSONObject();
            put(bid, "winnerSource", bidResult.winnerSource);
            put(bid, "winnerName", bidResult.winnerName);
            put(bid, "winnerEcpm", bidResult.winnerEcpm);
            put(bid, "winnerPrice", bidResult.winnerPrice);
            put(bid, "bidResult", bidResult.bidResult);
            if (bidResult.detail != null) {
                put(bid, "bidConfig", bidResult.detail.getConfig());
                put(bid, "bidMin", bidResult.detail.getMin());
                put(bid, "bidMax", bidResult.detail.getMax());
            }
            put(detail, "bid", bid);
        }
        return detail.toString();
    }

    /**
     * Static and lock-free. The uptime clock stops in deep sleep, so these times compare only with
     * other uptime stamps, such as the values getStartTime returns.
     */
    private static JSONObject event(String name) {
        JSONObject event = new JSONObject();
        put(event, "name", name);
        put(event, "time", SystemClock.uptimeMillis());
        return event;
    }

    /**
     * Also called from inside the synchronized blocks above; the monitor is reentrant, so the
     * nested call does not block.
     */
    private synchronized void add(JSONObject event) {
        events.add(event);
        while (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a non-finite number: the value is left out
        }
    }
}
