/*
 * Runs one ad source of a position, built from that source's JSON entry and the position config.
 * load asks AdNetwork for an ad, records the price and fill time, and answers the AdChain node
 * that started it. show then passes the network's display events to whichever listener is current.
 * A volatile state moves from IDLE to LOADING, then to LOADED or FAILED, then to SHOWN, and
 * destroy can set DESTROYED at any point. setCacheKey, rebind and markUsed track whether the
 * loaded ad sits in a shared cache, has been handed to another manager, or has been taken.
 * reportInfo gathers the fields used for reporting as these steps happen.
 */
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import adnetwork.AdNetwork;
import unnamed.AdChain;
import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdParams;
import unnamed.AdPositionManager;
import unnamed.AdReportInfo;
import unnamed.AdSourceInfo;

/**
 * One ad source of a position: loads its ad through the ad network, then shows it and reports the
 * network's events to its listener (the position manager's listener).
 */
public class AdLoader {

    /**
     * load sets LOADING; a fill sets LOADED and a no fill sets FAILED; onShown moves only LOADED
     * to SHOWN; destroy sets DESTROYED from any state.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_DESTROYED = 5;

    /** How long a loaded ad may wait to be shown. */
    public static final long TIME_TO_LIVE = 30 * 60 * 1000L;

    private final String adPosId;
    private final String description;
    private final String appId;
    private final int adType;
    private final int level;
    private final int priority;
    private final boolean bidding;
    /**
     * Per-source load timeout, falling back to AdPositionManager.timeoutMillis when the source
     * gives none.
     */
    private final long timeout;
    private final int positionType;
    private final AdReportInfo reportInfo;

    private AdPositionManager manager;
    private AdListener listener;
    private String requestId;
    private AdChain chain;
    private String cacheKey;
    /**
     * Volatile so a state written in a network callback is visible to other threads that read it
     * through isAvailable or getState.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Kept apart from state: onShown sets it even when state is no longer LOADED, so a shown ad
     * stays marked as shown.
     */
    private boolean shown;
    /**
     * Set once by markUsed and never cleared; after that isAvailable is false for good.
     */
    private boolean used;
    private int fillCount;
    private double ecpm;
    /**
     * elapsedRealtime of the last fill, or 0 before any fill, which keeps isExpired false for ads
     * never loaded.
     */
    private long loadTime;

    public AdLoader(JSONObject source, PositionConfigBean config, AdPositionManager manager, String requestId,
                    AdListener listener) {
        this.adPosId = source.optString("id");
        this.description = source.optString("source");
        this.appId = source.optString("appId", null);
        this.adType = source.optInt("type");
        this.level = source.optInt("level");
        this.priority = source.optInt("priority");
        this.bidding = source.optBoolean("bidding");
        // Unlike the string fields above, a missing timeout takes the manager-wide default rather
        // than 0.
        this.timeout = source.optLong("timeout", AdPositionManager.timeoutMillis);
        this.positionType = config.getAdPositionType();
        this.manager = manager;
        this.requestId = requestId;
        this.listener = listener;
        // The report starts from the position config, then gets this source's ids. description
        // serves as source name, source type and platform alike.
        this.reportInfo = AdReportInfo.fromConfig(config);
        reportInfo.setPositionKey(manager.getPositionKey());
        reportInfo.setRequestId(requestId);
        reportInfo.setSourceId(adPosId);
        reportInfo.setSourceName(description);
        reportInfo.setSourceType(description);
        reportInfo.setPlatform(description);
        reportInfo.setAppId(appId);
        reportInfo.setAdType(adType);
        reportInfo.setPriority(priority);
    }

    /** Loads the ad; the answer goes to the chain node that asked, unless the loader was released. */
    public void load(AdChain chain) {
        // Stored before the network call so that answer can reach this node. release or a later
        // setChain replaces it.
        this.chain = chain;
        // Set before AdNetwork.load so the callbacks pass their LOADING guard; a loader in FAILED
        // can be loaded again this way.
        state = STATE_LOADING;
        reportInfo.setStartTime(SystemClock.uptimeMillis());
        AdNetwork.load(adPosId, new AdNetwork.LoadListener() {
            @Override
            public void onFilled(double price) {
                // Drops callbacks that arrive after destroy or after an earlier answer, so the
                // chain hears at most one result per load.
                if (state != STATE_LOADING) {
                    return;
                }
                ecpm = price;
                fillCount++;
                // Starts the time-to-live clock. For example, a fill at 1,000,000 ms expires once
                // elapsedRealtime passes 2,800,000, that is 1,000,000 plus 1,800,000.
                loadTime = SystemClock.elapsedRealtime();
                state = STATE_LOADED;
                reportInfo.setEcpm(price);
                reportInfo.setEndTime(SystemClock.uptimeMillis());
                // A null error is how AdChain.onLoadResult recognises a fill.
                answer(null);
            }

            @Override
            public void onNoFill(String message) {
                if (state != STATE_LOADING) {
                    return;
                }
                state = STATE_FAILED;
                reportInfo.setEndTime(SystemClock.uptimeMillis());
                reportInfo.setErrorMsg(message);
                answer(message);
            }
        });
    }

    private void answer(String error) {
        // Copied to a local so that a release clearing the field between the null check and the
        // call cannot cause a NullPointerException.
        AdChain target = chain;
        if (target != null) {
            target.onLoadResult(this, error);
        }
    }

    /** Shows the loaded ad; the network's events reach the listener. */
    public void show(Activity activity, int viewId, boolean cached) {
        // Only a loader in LOADED can show. A failed, destroyed or already shown loader reports
        // ERROR_NOTHING_TO_SHOW to the listener instead.
        if (state != STATE_LOADED) {
            showFailed(AdChain.ERROR_NOTHING_TO_SHOW, adPosId + " has no loaded ad to show");
            return;
        }
        reportInfo.setCached(cached);
        reportInfo.setShowViewId(String.valueOf(viewId));
        AdNetwork.show(activity, adPosId, new AdNetwork.ShowListener() {
            @Override
            public void onShown() {
                // The state moves to SHOWN only from LOADED, so a loader destroyed meanwhile stays
                // DESTROYED but still counts as shown.
                shown = true;
                if (state == STATE_LOADED) {
                    state = STATE_SHOWN;
                }
                // After release the listener is null and the network's events are dropped.
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewarded() {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }

            @Override
            public void onVideoFinished() {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onShowFailed(String message) {
                showFailed(AdChain.ERROR_SHOW_FAILED, message);
            }
        });
    }

    private void showFailed(int code, String message) {
        // AdChain.showFailed sends an AdError to an AdEventListener, calls the no-argument form on
        // other listeners, and does nothing for null.
        AdChain.showFailed(listener, code, message);
    }

    /** Hands a cached ad to the manager that is going to show it. */
    public AdLoader rebind(Activity activity, AdPositionManager manager, AdParams params, String requestId,
                           AdListener listener) {
        // Clearing cacheKey makes needsRebind, isGlobalCache and isPositionCache all false, so the
        // ad no longer counts as cached. The method returns this so calls can be chained.
        this.manager = manager;
        this.listener = listener;
        this.requestId = requestId;
        this.cacheKey = null;
        reportInfo.setRequestId(requestId);
        reportInfo.setPositionKey(manager.getPositionKey());
        if (params != null) {
            reportInfo.setSceneId(params.getSceneId());
        }
        return this;
    }

    /** Stops delivering events. */
    public void release() {
        // A load still in flight keeps updating state, but its answer goes nowhere once chain is
        // null.
        listener = null;
        chain = null;
    }

    public void destroy() {
        // Only the state changes; later load callbacks fail their LOADING guard, and onShown no
        // longer moves the state to SHOWN.
        state = STATE_DESTROYED;
    }

    public void markUsed() {
        used = true;
    }

    /** Hands the loader to the chain of the manager that takes it: the chain holds it for its shows. */
    public void setChain(AdChain chain) {
        // Besides replacing the node that load answers, this registers the loader as the chain's
        // held ad, the one used when the chain has no ad of its own.
        this.chain = chain;
        if (chain != null) {
            chain.hold(this);
        }
    }

    /** Set when the loader enters a shared cache; a cached loader is rebound before it is shown. */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean needsRebind() {
        return cacheKey != null;
    }

    /** Cached under its position type, the key of the caches shared by all positions of that type. */
    public boolean isGlobalCache() {
        // The key is compared with the position type written in decimal. For positionType 3, the
        // key "3" is a global cache, and any other non-null key is a position cache.
        return cacheKey != null && cacheKey.equals(String.valueOf(positionType));
    }

    /** Cached under its position's key. */
    public boolean isPositionCache() {
        return cacheKey != null && !isGlobalCache();
    }

    /** Loaded and still showable. */
    public boolean isReady() {
        return state == STATE_LOADED && !isExpired();
    }

    /** Ready and not yet taken by anyone. */
    public boolean isAvailable() {
        return isReady() && !used;
    }

    public boolean isExpired() {
        // True only after a fill, once more than TIME_TO_LIVE has passed on the elapsedRealtime
        // clock, which keeps counting while the device sleeps.
        return loadTime > 0 && SystemClock.elapsedRealtime() - loadTime > TIME_TO_LIVE;
    }

    public boolean isWaitingLoad() {
        return state == STATE_LOADING;
    }

    public boolean isWaterfall() {
        return !bidding;
    }

    public AdInfo getAdInfo() {
        return new AdInfo(adType);
    }

    public AdSourceInfo getSourceInfo() {
        return new AdSourceInfo(description);
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isBidding() {
        return bidding;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isShown() {
        return shown;
    }

    public int getFillCount() {
        return fillCount;
    }

    /** 0 for the bid kind (bidding sources), 1 for the cache kind. */
    public int getCacheType() {
        return bidding ? 0 : 1;
    }

    public AdReportInfo getReportInfo() {
        return reportInfo;
    }

    public AdPositionManager getManager() {
        return manager;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getAppId() {
        return appId;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        return "AdLoader{" + adPosId + ", " + description + ", ecpm=" + ecpm + ", state=" + state + "}";
    }
}
