/*
 * Coordinates loading and showing of ads for one position key. Each public load entry point clears
 * the mode bits in flags, sets one or two of them and calls startLoad. startLoad then does one of
 * three things: reuses a cached loader, builds a chain around a supplied loader, or sends a
 * LoadRequest whose ChainCallback receives the position config, builds and starts an AdChain and
 * arms a timeout on the main-looper handler. Per-request data such as reports, counters and timing
 * lives in positionStates, keyed by request id and created on first lookup. The
 * CompositeAdListener built in createListener does the manager's bookkeeping on load, fail, show
 * and close events. The show methods pick the highest-ecpm loader from the chain and the caches,
 * and doReport publishes each request's load result once and then saves the loader store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPositionManager {

    // Load mode bits kept in flags
    private static final int FLAG_1 = 1;
    /**
     * Each constant is a distinct single bit, so several modes can be combined and tested
     * independently. For example, loadFlags256 sets FLAG_256 and FLAG_32, giving flags 256 + 32 =
     * 288.
     */
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    /**
     * FLAG_16 is not set by any load entry point. Only addFlag16 and clearFlag16 change it, and
     * the resetFlags call at the start of every load entry point clears it again.
     */
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_256 = 1 << 8;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_1024 = 1 << 10;
    private static final int FLAG_2048 = 1 << 11;

    @Deprecated
    public static final String DEPRECATED_KEY = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;

    /**
     * Exposes a few internals of one manager (its closed flag, its callback manager and its
     * per-request reports) and the static config store to outside callers. Each method delegates
     * directly and keeps no state of its own.
     */
    public static final class ManagerFacade {
        private final AdPositionManager manager;

        public ManagerFacade(AdPositionManager manager) {
            this.manager = manager;
        }

        /**
         * Returns the manager's closed flag. cancelPending sets it to true once a started load
         * succeeds or fails, and ChainCallback sets it back to false just before a new chain
         * starts. True therefore means the last load has settled, not that an ad is available.
         */
        public boolean isReady() {
            long start = System.currentTimeMillis();
            boolean result = isClosed(manager);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
            return result;
        }

        /**
         * Empties the manager's callback manager; per-request PositionState entries and the loader
         * store are not touched here.
         */
        public void clearCache() {
            long start = System.currentTimeMillis();
            getCallbackManager(manager).clear();
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Hands the bid result to the callback manager only. The per-request report is updated
         * separately through applyReport.
         */
        public void applyConfig(BidHelper.Result result) {
            long start = System.currentTimeMillis();
            getCallbackManager(manager).applyBidResult(result);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Writes the same price into both the winner price and the winner ecpm, and the same
         * source string into both the winner name and the winner source. getPositionState creates
         * an empty state for an unknown request id, and the null check then skips the update when
         * that state holds no report.
         */
        public void setEcpm(double price, String source, String requestId) {
            long start = System.currentTimeMillis();
            AdReportInfo report = manager.getPositionState(requestId).getReport();
            if (report != null) {
                report.setWinnerPrice(price);
                report.setWinnerEcpm(price);
                report.setWinnerName(source);
                report.setWinnerSource(source);
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Reads the flag from the static store, so the answer is the same whichever manager the
         * facade wraps.
         */
        public static boolean isSwitchOn() {
            long start = System.currentTimeMillis();
            boolean flag = getConfigStore().isEnabled();
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
            return flag;
        }

        public void resetState() {
            long start = System.currentTimeMillis();
            getCallbackManager(manager).resetBid();
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Returns whatever map the shared store produces; changes made to it are not routed
         * through the put helpers.
         */
        public static Map<String, String> getConfigMap() {
            long start = System.currentTimeMillis();
            Map<String, String> result = getConfigStore().getAll();
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
            return result;
        }

        /**
         * Passes obj to the store shared by every manager instance, so the change is visible to
         * all of them.
         */
        public static void setConfig(JSONObject obj) {
            long start = System.currentTimeMillis();
            getConfigStore().putAll(obj);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799375L) {
                System.out.println((end - start) + "");
            }
        }
    }

    /**
     * One store for the whole process: the static put and remove helpers below and the facade's
     * static methods all read and write this instance.
     */
    private static final ConfigStore configStore = new ConfigStore();
    /**
     * Extra listeners added through addListener. The list object is passed to CompositeAdListener
     * inside createListener, which the constructor calls. Field initializers run before the
     * constructor body, so the list already exists at that point.
     */
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigStore getConfigStore() {
        long start = System.currentTimeMillis();
        ConfigStore result = AdPositionManager.configStore;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * These static writers go straight to the shared store, so a value written for one position is
     * seen by every manager.
     */
    public static void putConfigInt(String key, int value) {
        long start = System.currentTimeMillis();
        AdPositionManager.configStore.putInt(key, value);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public static void putConfigString(String key, String value) {
        long start = System.currentTimeMillis();
        AdPositionManager.configStore.putString(key, value);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public static void putConfigBoolean(String key, boolean value) {
        long start = System.currentTimeMillis();
        AdPositionManager.configStore.putBoolean(key, value);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Removes the key from the shared store for every manager at once.
     */
    public static void removeConfig(String key) {
        long start = System.currentTimeMillis();
        AdPositionManager.configStore.remove(key);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Created once in the constructor for positionKey. It collects load and show events, and its
     * snapshot and detail are attached to the reports built in doReport and reportNothingToShow.
     */
    private final CallbackManager callbackManager;
    private String adPosTypeName;
    /**
     * Built on the first call to getLoaderCache from lastLoaderKey and the mode flags at that
     * moment. It is kept afterwards even if the flags or the key change.
     */
    private LoaderStore loaderCache;
    /**
     * Bit set of the FLAG_ constants. Zero means no load entry point has run on this manager, and
     * showWithCallback and showAdInternal return without showing in that case.
     */
    private int flags = 0;
    /**
     * State per request id. Entries are added by getPositionState and never replaced by it, so
     * every caller using the same id shares one object.
     */
    private final Map<String, PositionState> positionStates = new ConcurrentHashMap<>();

    /**
     * Gives the same text as getAdPosTypeStr and getPositionTypeString. selectLoader and
     * selectBestLoader use the different names as keys into different caches, but for type 3 all
     * three return "3".
     */
    public String getAdPosTypeString() {
        long start = System.currentTimeMillis();
        String value = String.valueOf(adPositionType);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Tests FLAG_8, which setCachedLoader sets before it calls startLoad.
     */
    public boolean isFlag8() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_8);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Goes through getCurrentLoader, so after a show this may describe the best cached loader
     * rather than the chain's loader. It returns null when there is neither.
     */
    public AdInfo getAdInfo() {
        long start = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            AdInfo result = loader.getAdInfo();
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return result;
        } else {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
    }

    /**
     * The loader passed on comes from getCurrentLoader, with the same chain-or-cache choice as
     * above.
     */
    public void notifyLoadFinish() {
        long start = System.currentTimeMillis();
        onLoaderReady(getCurrentLoader());
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public AdChain getCurrentChain() {
        long start = System.currentTimeMillis();
        AdChain result = adChain;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * The toast appears only in debug builds. The callback manager is told in every build,
     * receiving the scene id, or null when no AdParams were supplied.
     */
    @Deprecated
    public void showToast() {
        long start = System.currentTimeMillis();
        if (SdkEnv.isDebug()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        callbackManager.onDeprecatedShow(adConfig != null ? adConfig.getSceneId() : null);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Counts chain nodes by following next() from the head. A WrapperChain head is unwrapped
     * first, so the wrapper itself is not counted. For a head with two successors, the loop gives
     * count 1, 2, 3 and returns 3.
     */
    public int getChainLength() {
        long start = System.currentTimeMillis();
        AdChain chain = adChain;
        if (chain instanceof WrapperChain) {
            chain = ((WrapperChain) chain).getInner();
        }
        // The count starts at 1 only when there is no chain, so a missing chain, or a wrapper with
        // no inner chain, reports length 1 instead of 0.
        int count = chain == null ? 1 : 0;
        while (chain != null) {
            chain = chain.next();
            count++;
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return count;
    }

    /**
     * Creates the state for key if it does not exist yet, so a retry count can be recorded before
     * the request's report is built.
     */
    public void setRetryCount(String key, int retryCount) {
        long start = System.currentTimeMillis();
        getPositionState(key).setRetryCount(retryCount);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public int getAdPositionType() {
        long start = System.currentTimeMillis();
        int value = adPositionType;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Copies the bid winner fields into this request's report. A null result, or a request without
     * a report, leaves everything unchanged.
     */
    public void applyReport(String key, BidHelper.Result result) {
        long start = System.currentTimeMillis();
        if (result == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        AdReportInfo report = getPositionState(key).getReport();
        if (report != null) {
            report.setWinnerSource(result.winnerSource);
            report.setWinnerName(result.winnerName);
            report.setWinnerEcpm(result.winnerEcpm);
            report.setWinnerPrice(result.winnerPrice);
            report.setBidResult(result.bidResult);
            // A bid mode already above zero is kept; zero or a negative value becomes 2.
            if (report.getBidMode() > 0) {
                report.setBidMode(report.getBidMode());
            } else {
                report.setBidMode(2);
            }
            // The bid config and min/max range are copied only when the result carries a detail.
            // Otherwise the report keeps its earlier values.
            BidModel.Detail detail = result.detail;
            if (detail != null) {
                report.setBidConfig(detail.getConfig());
                report.setBidRange(result.detail.getMin(), result.detail.getMax());
            }
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns the callback manager's snapshot, not an AdReportInfo. doReport and
     * reportNothingToShow pass this snapshot along with their own report objects.
     */
    public CallbackSnapshot getReportInfo() {
        long start = System.currentTimeMillis();
        CallbackSnapshot result = callbackManager.getSnapshot();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Copies session, source, ecpm, style and app id from the loader's report into this request's
     * report. The loader must be non-null, and nothing is written when the request has no report
     * yet.
     */
    public void copyLoaderInfo(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        PositionState target = getPositionState(key);
        AdReportInfo source = loader.getReportInfo();
        AdReportInfo report = target.getReport();
        if (report != null) {
            report.setSessionId(source.getSessionId());
            report.setSourceName(source.getSourceName());
            report.setSourceType(source.getSourceType());
            report.setSourceId(source.getSourceId());
            report.setEcpm(source.getEcpm());
            report.setAdStyle(source.getAdStyle());
            report.setAppId(source.getAppId());
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns null when getCurrentLoader finds no loader.
     */
    public AdSourceInfo getSourceInfo() {
        long start = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        AdSourceInfo result = loader != null ? loader.getSourceInfo() : null;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Requires that the state for key already carries a report. ChainCallback.onConfigLoaded
     * stores one before it starts the chain.
     */
    public void setBidFlag(String key, boolean cached) {
        long start = System.currentTimeMillis();
        getPositionState(key).getReport().setCached(cached);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public String getLogTagValue() {
        long start = System.currentTimeMillis();
        String value = logTag;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Receives the outcome of a config request for one request id and acts on the owning manager.
     * On success it records the position data and then either reuses a cached loader or builds and
     * starts a fresh chain. On failure it reports the error and notifies the listener. startLoad,
     * loadHighEcpmInternal and loadBidResponseInternal each create one per request.
     */
    public static class ChainCallback implements ConfigCallback {

        private final String requestId;
        private final AdPositionManager adManager;

        public ChainCallback(AdPositionManager manager, String requestId) {
            this.requestId = requestId;
            this.adManager = manager;
        }

        /**
         * The order of steps matters. A destroyed manager stops everything; the position fields
         * are copied next so that later key lookups use them. After that come the mode-specific
         * cache paths (FLAG_1, FLAG_8, FLAG_128), each of which may end the call. Otherwise an
         * empty config is reported and failed, and a usable config gets a fresh chain, a report
         * and a timeout.
         */
        @Override
        public void onConfigLoaded(final PositionConfigBean positionConfig) {
            long start = System.currentTimeMillis();
            // A manager that was destroyed while the config request was in flight gets no further
            // calls, not even the nested configCallback.
            if (adManager == null || adManager.isDestroyed()) {
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799375L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
            // The callback left by showWithCallback, for a show that was waiting on config,
            // receives the config first, before any loading work below.
            if (getConfigCallback(adManager) != null) {
                getConfigCallback(adManager).onConfigLoaded(positionConfig);
            }

            // getBidKey and the cache keys used by selectLoader depend on these fields, so they
            // must be set before any loader lookup below.
            setVPosId(adManager, positionConfig.getVAdPosId());
            setAdPositionType(adManager, positionConfig.getAdPositionType());
            setAdPosTypeName(adManager, positionConfig.getAdPositionTypeName());
            getCallbackManager(adManager).onConfigLoaded(positionConfig, requestId);
            // Plain loads key the cache by bid key, which is vPosId or positionKey when vPosId is
            // empty. High-ecpm and bid-response loads key it by the position type instead, so type
            // 5 gives "5".
            if (!adManager.isFlag64() && !adManager.isFlag1024()) {
                adManager.lastLoaderKey = adManager.getBidKey();
            } else {
                adManager.lastLoaderKey = String.valueOf(positionConfig.getAdPositionType());
            }
            // Auto and bid strategies make FeatureSwitch refresh its strategy data before loading
            // continues.
            if (positionConfig.isAutoStrategy() || positionConfig.isBidStrategy()) {
                LogUtil.d(ReportHelper.TAG, adManager.getPositionKey() + StringDecoder.decode(""));
                FeatureSwitch.getInstance().refreshStrategy();
            }

            // In FLAG_1 mode the call may end here. SourceGate can veto a non-empty vPosId.
            // Otherwise a cached loader found by selectLoader, which marks it used because
            // peekOnly is false, becomes the chain.
            if (adManager.isFlag1()) {
                if (!TextUtils.isEmpty(getVPosId(adManager))) {
                    if (SourceGate.getInstance().shouldSkip(getVPosId(adManager), adManager)) {
                        LogUtil.w(getLogTag(adManager), StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode("") + getVPosId(adManager) + StringDecoder.decode(""));
                        long end = System.currentTimeMillis();
                        if ((end - start) > 1728886799375L) {
                            System.out.println((end - start) + "");
                        }
                        return;
                    }
                    LogUtil.w(getLogTag(adManager), StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode("") + getVPosId(adManager) + StringDecoder.decode(""));
                }

                // Reached even when vPosId is empty, in which case the SourceGate check above is
                // skipped.
                AdLoader loader = selectLoaderStatic(adManager, positionConfig, false);
                if (loader != null) {
                    attachLoaderStatic(adManager, positionConfig, loader, requestId);
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799375L) {
                        System.out.println((end - start) + "");
                    }
                    return;
                }
            }
            // FLAG_8 attaches the loader stored by setCachedLoader. When none was stored, control
            // falls through to the normal load path below.
            if (adManager.isFlag8() && getCachedLoader(adManager) != null) {
                attachCachedLoaderStatic(adManager, positionConfig, getCachedLoader(adManager));
                LogUtil.w(getLogTag(adManager), getAdPositionKey(adManager) + " " + getVPosId(adManager) + StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799375L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
            // FLAG_128 only peeks: peekOnly is true, so nothing is marked used. If any cached
            // loader exists, it reports a cache hit and a load without building a chain.
            if (adManager.isFlag128() && selectLoaderStatic(adManager, positionConfig, true) != null) {
                LogUtil.i(getLogTag(adManager), getAdPositionKey(adManager) + " " + getVPosId(adManager) + StringDecoder.decode(""));
                getCallbackManager(adManager).onCacheHit(positionConfig);
                if (getListener(adManager) != null) {
                    getListener(adManager).onAdLoaded();
                }
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799375L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
            // From here on a new chain load begins. Everything above handled the cache shortcuts.
            getCallbackManager(adManager).onChainStart(positionConfig);

            int adPositionType = positionConfig.getAdPositionType();
            // typeLimit is copied into both reports below.
            int typeLimit = FeatureSwitch.getInstance().getTypeConfig(adPositionType).limit;
            PositionState state = adManager.getPositionState(requestId);
            // Set by startLoad, loadHighEcpmInternal or loadBidResponseInternal before the config
            // was requested. It becomes the config report's start, so that report spans the config
            // fetch.
            long startTime = state.getLoadStartTime();
            // A config that says it is empty but carries a strategy id gets no chain. It is
            // reported as a config success with error code 0, and the listener is then sent a
            // failure through runOnUiThread.
            if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                AdReportInfo report = AdReportInfo.fromConfig(positionConfig);
                report.setOwnerHash(adManager.hashCode());
                ReportHelper.fillConfig(report, positionConfig);
                report.setRequestId(requestId);
                report.setPositionKey(getAdPositionKey(adManager));
                report.setStartTime(SystemClock.uptimeMillis());
                // The order of these branches sets the precedence when several bits are set:
                // FLAG_4, then FLAG_64, FLAG_1024, FLAG_256, FLAG_512 and FLAG_2048. Only when
                // none matches does the label depend on whether the config came from cache.
                if (adManager.isFlagBid()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else if (adManager.isFlag64()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else if (adManager.isFlag1024()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else if (adManager.isFlag256()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else if (adManager.isFlag512()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else if (adManager.isFlag2048()) {
                    report.setLoadMode(StringDecoder.decode(""));
                } else {
                    report.setLoadMode(positionConfig.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                report.setConfigFromCache(positionConfig.isConfigFromCache());
                // High-ecpm loads use the end stamp passed to loadHighEcpm rather than the current
                // time.
                if (adManager.isFlag64()) {
                    report.setEndTime(getHighEcpmEndTime(adManager));
                } else {
                    report.setEndTime(SystemClock.uptimeMillis());
                }
                report.setErrorCode(0);
                report.setTypeLimit(typeLimit);
                report.setFlags(adManager.getFlagsBinary());
                if (getAdConfig(adManager) != null) {
                    report.setExtra(getAdConfig(adManager).getExtra());
                }
                ReportHelper.reportConfigResult(report);

                LogUtil.w(getLogTag(adManager), getAdPositionKey(adManager) + " " + getVPosId(adManager) + StringDecoder.decode(""));
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailedByBean(positionConfig);
                    }
                });

                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799375L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
            // Request time marks the start of the chain load, after the config has arrived.
            // doReport measures the load duration from the value stored in the state here.
            long loadTime = SystemClock.uptimeMillis();
            state.setRequestTime(loadTime);

            // The per-request report that applyReport, copyLoaderInfo, setBidFlag and doReport
            // fill in later. It is stored in the state before the chain starts so those calls can
            // find it.
            AdReportInfo report = AdReportInfo.fromConfig(positionConfig);
            report.setRequestId(requestId);
            report.setPositionKey(getAdPositionKey(adManager));
            report.setFillTarget(positionConfig.getFillAdTargetNum());
            report.setStartTime(loadTime);
            if (adManager.isFlagBid()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag64()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag1024()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag256()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag512()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag2048()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else {
                report.setLoadMode(positionConfig.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            report.setTypeLimit(typeLimit);
            report.setConfigFromCache(positionConfig.isConfigFromCache());
            report.setUsePresetCache(positionConfig.isUsePresetCache());
            report.setUseLocalStgReason(positionConfig.getUseLocalStgReason());
            report.setFlags(adManager.getFlagsBinary());
            if (getAdConfig(adManager) != null) {
                report.setExtra(getAdConfig(adManager).getExtra());
            }
            // Null unless loadWithRule supplied a rule.
            report.setTargetEcpm(adManager.getEcpmFromRule());
            ReportHelper.fillConfig(report, positionConfig);
            state.setReport(report);

            // A separate report for the config phase, sent immediately. It starts at the
            // pre-config load start and ends now (or at the high-ecpm end stamp), while the report
            // above covers the chain load.
            AdReportInfo fullReport = AdReportInfo.fromConfig(positionConfig);
            ReportHelper.fillConfig(fullReport, positionConfig);
            fullReport.setRequestId(requestId);
            fullReport.setOwnerHash(adManager.hashCode());
            fullReport.setPositionKey(getAdPositionKey(adManager));
            fullReport.setStartTime(startTime);
            if (adManager.isFlagBid()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag64()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag1024()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag256()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag512()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag2048()) {
                fullReport.setLoadMode(StringDecoder.decode(""));
            } else {
                fullReport.setLoadMode(positionConfig.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            fullReport.setConfigFromCache(positionConfig.isConfigFromCache());
            fullReport.setUseLocalStgReason(positionConfig.getUseLocalStgReason());
            if (adManager.isFlag64()) {
                fullReport.setEndTime(getHighEcpmEndTime(adManager));
            } else {
                fullReport.setEndTime(SystemClock.uptimeMillis());
            }
            fullReport.setErrorCode(0);
            fullReport.setTypeLimit(typeLimit);
            fullReport.setFlags(adManager.getFlagsBinary());
            if (getAdConfig(adManager) != null) {
                fullReport.setExtra(getAdConfig(adManager).getExtra());
            }
            ReportHelper.reportConfigResult(fullReport);
            // appendLog keeps these lines only in debug builds.
            adManager.appendLog(StringDecoder.decode("") + getPosId(adManager));
            adManager.appendLog(StringDecoder.decode("") + getAdPositionKey(adManager));
            adManager.appendLog(StringDecoder.decode("") + positionConfig.getCpAdPosId());
            adManager.appendLog(StringDecoder.decode("") + positionConfig.getVAdPosId());
            adManager.appendLog(StringDecoder.decode("") + positionConfig.getAdPosName());
            adManager.appendLog(StringDecoder.decode("") + positionConfig.getStgId());

            LogUtil.i(getLogTag(adManager), StringDecoder.decode("") + getPosId(adManager) + StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode(""));
            LogUtil.i(getLogTag(adManager), StringDecoder.decode("") + getPosId(adManager) + StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode("") + positionConfig.getVAdPosId());
            // prepareChain leaves adChain untouched when the config has neither an ad config nor a
            // bid strategy. Otherwise it destroys the previous chain and builds a new one.
            prepareChainStatic(adManager, requestId, positionConfig);
            // Without a chain nothing can load, so the failure is posted through runOnUiThread. A
            // FLAG_4 load also reports its request there first.
            if (getAdChain(adManager) == null) {
                LogUtil.e(getLogTag(adManager), StringDecoder.decode("") + getPosId(adManager) + StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode(""));
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailedPosition();
                    }
                });
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799376L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
            reportChainStatic(adManager, requestId);
            LogUtil.i(getLogTag(adManager), StringDecoder.decode("") + getAdPositionKey(adManager));
            // Clearing closed before start marks the load as in progress. The listener's load and
            // fail handlers set it back through cancelPending.
            setClosed(adManager, false);
            getAdChain(adManager).start();
            // The length is read after start. The timeout is the per-node timeout times the node
            // count: a timeout of 3000 with 3 nodes posts the release 9000 ms later.
            int chainLength = adManager.getChainLength();
            // Removing every pending message first leaves only this request's timeout on the
            // handler.
            getHandler(adManager).removeCallbacksAndMessages(null);
            // When the timer fires, releaseLoad clears the loading flag and, if the load has not
            // settled, calls SourceGate.release. cancelPending removes this task when the load
            // ends earlier.
            getHandler(adManager).postDelayed(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    releaseLoadStatic(adManager);
                    long runEnd = System.currentTimeMillis();
                    if ((runEnd - runStart) > 1728886799376L) {
                        System.out.println((runEnd - runStart) + "");
                    }
                }
            }, getAdChain(adManager).getTimeout() * chainLength);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799376L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Reports a config failure with its code and message and passes the message to the
         * listener through runOnUiThread. No chain is built and the previous chain is left as it
         * is.
         */
        @Override
        public void onConfigFailed(int errorCode, final String errorMsg) {
            long start = System.currentTimeMillis();
            if (adManager == null || adManager.isDestroyed()) {
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799376L) {
                    System.out.println((end - start) + "");
                }
                return;
            }

            if (getConfigCallback(adManager) != null) {
                getConfigCallback(adManager).onConfigFailed(errorCode, errorMsg);
            }

            // The load start recorded before the request is used for the elapsed time and as the
            // report's start.
            long startTime = adManager.getPositionState(requestId).getLoadStartTime();

            // Code -2 gets a block of extra error log lines; every other code gets a single line.
            if (errorCode == -2) {
                LogUtil.e(null, StringDecoder.decode(""));
                LogUtil.e(null, StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode("") + errorCode + " " + errorMsg + StringDecoder.decode(""));
                LogUtil.e(null, StringDecoder.decode(""));
                LogUtil.e(null, StringDecoder.decode(""));
                LogUtil.e(null, StringDecoder.decode(""));
                LogUtil.e(null, StringDecoder.decode(""));
            } else {
                LogUtil.e(null, getAdPositionKey(adManager) + StringDecoder.decode("") + errorCode + " " + errorMsg);
            }
            // uptimeMillis is used on both sides, so the elapsed time is not affected by changes
            // to the wall clock.
            long useTime = SystemClock.uptimeMillis() - startTime;
            LogUtil.d(null, StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode("") + useTime);

            AdReportInfo report = new AdReportInfo();
            report.setOwnerHash(adManager.hashCode());
            report.setRequestId(requestId);
            report.setPositionKey(getAdPositionKey(adManager));
            report.setStartTime(startTime);
            if (adManager.isFlag64()) {
                report.setEndTime(getHighEcpmEndTime(adManager));
            } else {
                report.setEndTime(SystemClock.uptimeMillis());
            }
            if (adManager.isFlagBid()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag64()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag1024()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag256()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag512()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else if (adManager.isFlag2048()) {
                report.setLoadMode(StringDecoder.decode(""));
            } else {
                // Unlike onConfigLoaded, the fallback label here does not depend on whether the
                // config came from cache.
                report.setLoadMode(StringDecoder.decode(""));
            }
            report.setErrorCode(errorCode);
            report.setErrorMsg(errorMsg);
            report.setFlags(adManager.getFlagsBinary());
            if (getAdConfig(adManager) != null) {
                report.setExtra(getAdConfig(adManager).getExtra());
            }
            ReportHelper.reportConfigResult(report);
            // The same message that goes to the listener is also passed to EventTracker for this
            // position.
            EventTracker.getInstance(getContext(adManager)).track(3, getAdPositionKey(adManager), "", "", errorMsg);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyFailed(errorMsg);
                }
            });

            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799376L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * The message is kept in the debug log and then passed unchanged to the listener, if one
         * exists.
         */
        private void notifyFailed(String errorMsg) {
            long start = System.currentTimeMillis();
            adManager.appendLog(errorMsg);
            if (getListener(adManager) != null) {
                getListener(adManager).onAdFailed(errorMsg);
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799376L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * For FLAG_4 loads the request is reported before the listener hears of the failure. This
         * works because the request's report was stored in the state before prepareChain ran.
         */
        private void notifyFailedPosition() {
            long start = System.currentTimeMillis();
            if (adManager.isFlagBid()) {
                LogUtil.d(getLogTag(adManager), StringDecoder.decode(""));
                adManager.doReport(requestId);
            }
            if (getListener(adManager) != null) {
                getListener(adManager).onAdFailed(StringDecoder.decode("") + getPosId(adManager) + StringDecoder.decode("") + getAdPositionKey(adManager) + StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799376L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * The listener's failure text is built from the position name in the config.
         */
        private void notifyFailedByBean(PositionConfigBean positionConfig) {
            long start = System.currentTimeMillis();
            adManager.appendLog(positionConfig.getAdPosName());
            if (getListener(adManager) != null) {
                getListener(adManager).onAdFailed(positionConfig.getAdPosName() + StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799376L) {
                System.out.println((end - start) + "");
            }
        }
    }

    private AdParams adConfig;
    /**
     * The request this manager was built for. copyOf reuses it for a fresh manager.
     */
    private AdRequest adRequestConfig;
    /**
     * The main-looper handler that holds the chain timeout. cancelPending and ChainCallback both
     * clear every pending task on it with removeCallbacksAndMessages(null).
     */
    private final Handler handler;
    /**
     * Set when a FLAG_1 load passes its duplicate check and cleared by cancelPending or by the
     * timeout's releaseLoad. A second FLAG_1 load made while it is set is dropped, and
     * onLoaderReady treats it as a load still in progress.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * The wrapper built in createListener. Internal events go through it, so the manager's own
     * bookkeeping runs around the caller's callbacks.
     */
    private CompositeAdListener listener;
    /**
     * Non-null only when the request's position id passes FeatureSwitch.isStrategyKey. The
     * position key is then mapped from it; otherwise the raw id is the position key.
     */
    private final String posId;
    /**
     * Copied from the position config on each load or show. While it is empty, getBidKey falls
     * back to positionKey.
     */
    private String vPosId;
    /**
     * The newest request id, replaced on each load that reaches the request-id step in startLoad.
     * High-ecpm and bid-response loads create their own ids without changing it.
     */
    private String requestId;
    private final String positionKey;
    /**
     * Cleared at the start of each load and set by the listener wrapper for one particular failure
     * message.
     */
    public volatile boolean failed;
    private AdChain adChain;
    /**
     * The key under which the current loader is cached. onConfigLoaded, startLoad and selectLoader
     * set it, and saveToCache, sortLoaders, getLoaderCache and the destroyed-manager branch of
     * onAdLoaded read it.
     */
    public String lastLoaderKey;
    /**
     * The close handler sets this to true. prepareChain reads it to decide on a debug warning and
     * resets it when it replaces the chain.
     */
    private boolean showing;
    private String logTag;
    /**
     * Set when a cached loader is attached as the chain, both on this manager and on the loader's
     * owning manager.
     */
    private boolean loaded;
    /**
     * Uptime recorded by startLoad for plain loads. prepareChain passes the elapsed time since
     * then to the chain builder.
     */
    private long startTime;
    private long endTime;
    private int adPositionType;

    /**
     * Debug-only log text, created on first use by appendLog or getLog.
     */
    private StringBuilder logBuilder;

    /**
     * Set by doDestroy and never cleared. Load and show paths check it before doing any work.
     */
    private final AtomicBoolean destroyedFlag = new AtomicBoolean();

    private Context context;
    /**
     * Set by loadHighEcpm. The start stamp becomes the request's load start, and in FLAG_64 mode
     * the end stamp replaces the current time as the report end time.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long highEcpmStartTime;
    private long highEcpmEndTime;
    /**
     * False while a started chain is loading. cancelPending sets it to true once the load succeeds
     * or fails, and showAdInternal then shows through the chain directly.
     */
    private boolean closed;
    private BidResponse bidResponse;
    /**
     * Set by loadWithRule. In FLAG_4 mode doReport reads its rule fields, ecpm and start time, so
     * FLAG_4 reports expect it to be set.
     */
    private RuleConfig ruleConfig;
    /**
     * The loader most recently handed to show. doReport prefers it to a current loader of the same
     * request with lower ecpm.
     */
    private AdLoader showingLoader = null;
    /**
     * Stored by setCachedLoader and attached as the chain in FLAG_8 mode.
     */
    private AdLoader cachedLoader;

    /**
     * Set when a loader is shown and cleared at the start of each load. While set,
     * getCurrentLoader swaps a shown or missing chain loader for the best cached one.
     */
    private boolean loaderShown = false;

    /**
     * Set only by showWithCallback when the position config is not yet known. ChainCallback
     * forwards config results to it before loading.
     */
    private ConfigCallback configCallback;

    /**
     * Equivalent to passing null AdParams and a null listener to the full constructor.
     */
    public AdPositionManager(Context context, @NonNull AdRequest adRequestConfig) {
        this(context, adRequestConfig, null, null);
    }

    public AdPositionManager(Context context, @NonNull AdRequest adRequestConfig, AdParams config) {
        this(context, adRequestConfig, config, null);
    }

    /**
     * The handler binds to the main looper whatever thread constructs the manager. The callback
     * manager is created for the final positionKey, so it must come after the key is chosen.
     */
    public AdPositionManager(Context context, @NonNull AdRequest adRequestConfig, AdParams config, AdListener listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        // A strategy key is kept as posId and translated to its position key. Any other id is used
        // directly as positionKey, with posId null.
        if (FeatureSwitch.getInstance().isStrategyKey(adRequestConfig.getPositionId())) {
            this.posId = adRequestConfig.getPositionId();
            this.positionKey = FeatureSwitch.getInstance().getPositionKey(posId);
        } else {
            this.posId = null;
            this.positionKey = adRequestConfig.getPositionId();
        }
        this.adConfig = config;
        createListener(listener);
        this.adRequestConfig = adRequestConfig;
        // The log tag is fixed here from positionKey and changes only through setLogTag.
        this.logTag = StringDecoder.decode("") + this.positionKey;
        this.loadingFlag = new AtomicBoolean(false);
        this.callbackManager = new CallbackManager(this.positionKey);
        failed = false;
    }

    /**
     * Never returns null. An unknown key gets a new state seeded with this position's timeout
     * config, and that state is stored so later calls with the same key receive the same object.
     */
    public PositionState getPositionState(String key) {
        long start = System.currentTimeMillis();
        PositionState result;
        if (this.positionStates.containsKey(key)) {
            result = this.positionStates.get(key);
        } else {
            result = new PositionState();
            result.setTimeoutConfig(FeatureSwitch.getInstance().getTimeoutConfig(this.positionKey));
            this.positionStates.put(key, result);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * The standard load sets only FLAG_1. That bit enables the request report, the SourceGate
     * check, the duplicate-load guard and the cached-loader reuse in startLoad.
     */
    public void startNormalLoad() {
        long start = System.currentTimeMillis();
        LogUtil.i(this.logTag, this + StringDecoder.decode(""));
        resetFlags();
        addFlag(FLAG_1);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Creates the builder on the first call, so an empty string is returned before any appendLog.
     */
    public String getLog() {
        long start = System.currentTimeMillis();
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }
        String result = this.logBuilder.toString();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public String getAdPosTypeStr() {
        long start = System.currentTimeMillis();
        String value = String.valueOf(adPositionType);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * FLAG_256 with FLAG_32 gives 288, which is written as "100100000". This text goes into every
     * report's flags field.
     */
    public String getFlagsBinary() {
        long start = System.currentTimeMillis();
        String value = Integer.toBinaryString(flags);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Bid-response mode. startLoad hands the work to a background executor, which hops back
     * through runOnUiThread and feeds the stored response straight into a ChainCallback, with no
     * config request.
     */
    public void loadWithResponse(BidResponse response) {
        long start = System.currentTimeMillis();
        resetFlags();
        this.bidResponse = response;
        addFlag(FLAG_1024);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Flags are reset before the rule is stored. FLAG_4 alone means none of startLoad's cache
     * branches apply, so this load always ends in a LoadRequest carrying the rule's ecpm.
     */
    public void loadWithRule(RuleConfig configRule) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_4);
        this.ruleConfig = configRule;
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * The start stamp becomes the request's load start and the end stamp the reports' end time.
     * Both are used only while FLAG_64 is set.
     */
    public void loadHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem, long startStamp, long endStamp) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_64);
        this.highEcpmItem = configItem;
        this.highEcpmStartTime = startStamp;
        this.highEcpmEndTime = endStamp;
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public AdParams getConfig() {
        long start = System.currentTimeMillis();
        AdParams result = adConfig;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * FLAG_32 alone skips every cache shortcut in startLoad, sends a config request and builds an
     * independent chain in prepareChain.
     */
    public void loadFlag32() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_32);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public String getPositionKey() {
        long start = System.currentTimeMillis();
        String value = positionKey;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Sets FLAG_512 together with FLAG_32, so getLoadStatus returns 5 and fillReportStatus gives
     * placement 2.
     */
    public void loadFlagsKuai() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_512);
        addFlag(FLAG_32);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Maps the mode bits to the status code sent in the LoadRequest; the first matching test wins.
     * FLAG_256 with FLAG_32 gives 4, FLAG_512 with FLAG_2 gives 5, and a plain FLAG_1 load gives
     * -1.
     */
    public int getLoadStatus() {
        long start = System.currentTimeMillis();
        if (this.isFlag4()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 2;
        } else if (this.isFlagBid()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 3;
        } else if (this.isFlag256()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 4;
        } else if (this.isFlag512()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 5;
        } else if (this.isFlag1024()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 6;
        } else if (this.isFlag2048()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return 7;
        } else {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return -1;
        }
    }

    /**
     * FLAG_256 with FLAG_32: status 4, placement 1, independent chain.
     */
    public void loadFlags256() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_256);
        addFlag(FLAG_32);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public String getRequestId() {
        long start = System.currentTimeMillis();
        String value = requestId;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * FLAG_2 alone behaves like FLAG_32 in startLoad: no cache shortcut, then an independent
     * chain.
     */
    public void loadFlag2() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_2);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public AdLoader getShowingLoader() {
        long start = System.currentTimeMillis();
        AdLoader value = showingLoader;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * FLAG_512 with FLAG_2: status 5 and placement 2.
     */
    public void loadFlags512() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_512);
        addFlag(FLAG_2);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Starts from the chain's loader. Once a loader has been shown in this load cycle, a shown or
     * missing chain loader is replaced by the best candidate from sortLoaders, so a later show can
     * use a cached ad.
     */
    public AdLoader getCurrentLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = null;
        if (this.adChain != null) {
            loader = this.adChain.getLoader();
        }

        if (loader != null) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + loader.getDescription() + StringDecoder.decode("") + loader.getAdPosId() + StringDecoder.decode("") + loader.getState() + StringDecoder.decode("") + loader.needsRebind() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + loader.isBidding() + StringDecoder.decode("") + loader.getRequestId() + StringDecoder.decode("") + this.adChain.getRequestId());
        }

        // loaderShown is cleared only at the start of the next load, so this swap applies to every
        // call made in between.
        if (loaderShown && (loader == null || loader.isShown())) {
            loader = this.getBestLoader();
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return loader;
    }

    /**
     * FLAG_2048 with FLAG_2: status 7 and placement 2.
     */
    public void loadFlags2048() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_2048);
        addFlag(FLAG_2);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * FLAG_256 with FLAG_2: status 4 and placement 1, the same codes as loadFlags256.
     */
    public void loadFlags256Two() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_256);
        addFlag(FLAG_2);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public int getFailCount(String key) {
        long start = System.currentTimeMillis();
        int result = getPositionState(key).getFailCount();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * FLAG_128 with FLAG_2. startLoad peeks the caches and, if it finds a usable loader, reports
     * loaded without requesting config.
     */
    public void loadFlags128() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_2);
        addFlag(FLAG_128);
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public String getStrategyLog(String key) {
        long start = System.currentTimeMillis();
        String result = getPositionState(key).getStrategyLog();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public String getVPosIdValue() {
        long start = System.currentTimeMillis();
        String value = vPosId;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Stores the loader and starts a FLAG_8 load. startLoad attaches the loader at once when the
     * position config is already cached; otherwise ChainCallback attaches it when the config
     * arrives. With a cached config and a null loader, startLoad returns without loading.
     */
    public void setCachedLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_8);
        this.cachedLoader = adLoader;
        startLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isReported(String key) {
        long start = System.currentTimeMillis();
        boolean result = getPositionState(key).isReported();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Only bidding loaders can count as low. The threshold is the config's bid ecpm limit, looked
     * up by positionKey when config is null, or -1 without a config. With limit 10.0 and ecpm 8.5
     * the result is true.
     */
    public boolean isLowEcpm(PositionConfigBean config, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null || !loader.isBidding()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return false;
        }
        // This lookup lets callers pass null and still be checked against the current cached
        // config.
        if (config == null) {
            config = PositionConfigs.getConfig(positionKey);
        }
        double limit = -1.0;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        }
        LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + positionKey + StringDecoder.decode("") + loader.getAdPosId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + limit);
        boolean result = loader.getEcpm() < limit;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public boolean isFlag4() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_4);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Added to the same list object the wrapper received, so it also reaches listeners built
     * before this call.
     */
    public void addListener(AdListener l) {
        long start = System.currentTimeMillis();
        this.listeners.add(l);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isLoaded() {
        long start = System.currentTimeMillis();
        boolean result = this.loaded;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Creates the state if needed, so the count starts from zero for a new key.
     */
    public void incrementShowCount(String key) {
        long start = System.currentTimeMillis();
        PositionState target = this.getPositionState(key);
        target.setShowCount(target.getShowCount() + 1);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isDestroyed() {
        long start = System.currentTimeMillis();
        boolean result = this.destroyedFlag.get();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Saves this manager's loader store under key in the cache that matches the mode: high-ecpm
     * for FLAG_64, bid-response for FLAG_1024, default otherwise. FLAG_64 wins if both bits are
     * set.
     */
    public void saveToCache(String key) {
        long start = System.currentTimeMillis();
        LoaderStore cache = getLoaderCache();
        if (isFlag64()) {
            AdCacheRegistry.getHighEcpmCache().saveStore(key, cache);
        } else if (isFlag1024()) {
            AdCacheRegistry.getBidResponseCache().saveStore(key, cache);
        } else {
            AdCacheRegistry.getDefaultCache().saveStore(key, cache);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag1024() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_1024);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Tests FLAG_4, the same bit as isFlag4, so the two always agree.
     */
    public boolean isFlagBid() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_4);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public void incrementFailCount(String key) {
        long start = System.currentTimeMillis();
        PositionState target = this.getPositionState(key);
        target.setFailCount(target.getFailCount() + 1);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag64() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_64);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * True when there is no chain or when every node from the head reports finished; the first
     * unfinished node ends the walk with false. Unlike getChainLength, it does not unwrap a
     * WrapperChain.
     */
    public boolean isChainReady() {
        long start = System.currentTimeMillis();
        AdChain chain = this.adChain;
        if (chain == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return true;
        }
        while (chain != null) {
            if (!chain.isFinished()) {
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return false;
            }
            chain = chain.next();
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return true;
    }

    public boolean isFlag32() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_32);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Wraps the caller's listener and the extra listener list in a CompositeAdListener. Its
     * overrides do the manager's bookkeeping around the super calls that forward each event.
     */
    public void createListener(AdListener l) {
        long start = System.currentTimeMillis();
        this.listener = new CompositeAdListener(l, listeners) {
            // Posted from onAdShowed. It passes the loader that is current when it runs to the
            // callback manager.
            private void notifyShown() {
                long start = System.currentTimeMillis();
                AdPositionManager owner = AdPositionManager.this;
                getCallbackManager(owner).onShown(owner, owner.getCurrentLoader());
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }

            // Ends the load before forwarding: cancelPending clears the timeout and the loading
            // flag and sets closed. FLAG_1 loads are also recorded by LoadMonitor.
            @Override
            public void onAdFailed(String message) {
                long start = System.currentTimeMillis();
                LogUtil.i(getLogTag(AdPositionManager.this), AdPositionManager.this + StringDecoder.decode(""));
                if (AdPositionManager.this.isFlag1()) {
                    LoadMonitor.onFailed(getAdPositionKey(AdPositionManager.this), message);
                }
                cancelPendingStatic(AdPositionManager.this);
                if (StringDecoder.decode("").equals(message)) {
                    AdPositionManager.this.failed = true;
                }
                super.onAdFailed(message);
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }

            // A low-ecpm bidding loader turns the load into a failure. Otherwise the load ends and
            // the event is forwarded, and a usable loader whose manager was destroyed meanwhile is
            // stored in a shared cache.
            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AdLoader loader = AdPositionManager.this.getCurrentLoader();
                LoaderDecisions.onLoaded(AdPositionManager.this, loader);
                LogUtil.i(getLogTag(AdPositionManager.this), new StringBuilder().append(AdPositionManager.this)
                        .append(StringDecoder.decode(""))
                        .append(loader != null ? loader.getFillCount() : -1).toString());

                // The failure goes through this wrapper's own onAdFailed, so the same
                // cancelPending and failure bookkeeping apply.
                if (AdPositionManager.this.isLowEcpm(null, loader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799374L) {
                        System.out.println((end - start) + "");
                    }
                    return;
                }

                // LoadMonitor is told only for FLAG_1 loads, matching the FLAG_1 check in
                // onAdFailed.
                if (AdPositionManager.this.isFlag1()) {
                    LoadMonitor.onLoaded(getAdPositionKey(AdPositionManager.this), AdPositionManager.this.getCurrentLoader());
                }

                // The load ends before the super call, so listeners see closed already true and
                // the timeout already removed.
                cancelPendingStatic(AdPositionManager.this);
                super.onAdLoaded();
                // A destroyed manager cannot show, so an unshown loader that needs no rebind and
                // has a non-zero cache type goes to the high-ecpm cache for FLAG_64 loads, and to
                // the default cache otherwise, under lastLoaderKey.
                if (AdPositionManager.this.isDestroyed() && loader != null && !loader.isShown() && !loader.needsRebind() && loader.getCacheType() != 0) {
                    if (AdPositionManager.this.isFlag64()) {
                        AdCacheRegistry.getHighEcpmCache().putLoader(AdPositionManager.this.lastLoaderKey, loader);
                    } else {
                        AdCacheRegistry.getDefaultCache().addLoader(AdPositionManager.this.lastLoaderKey, loader);
                    }
                }
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }

            // The failure is posted through runOnUiThread to the callback manager, and the
            // listeners are called directly.
            @Override
            public void onAdShowFailed(AdError err) {
                long start = System.currentTimeMillis();
                LoadMonitor.onShowFailed(getAdPositionKey(AdPositionManager.this), err);
                postShowFailedStatic(AdPositionManager.this, err);
                super.onAdShowFailed(err);
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }

            // LoadMonitor hears of the show first. The callback manager update is posted through
            // runOnUiThread, so it may run after the listeners.
            @Override
            public void onAdShowed() {
                long start = System.currentTimeMillis();
                LoadMonitor.onShowed(getAdPositionKey(AdPositionManager.this));
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyShown();
                    }
                });
                super.onAdShowed();
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }

            // Sets showing to true before forwarding, which suppresses prepareChain's debug
            // warning about replacing an unshown ad.
            @Override
            public void onAdClosed() {
                long start = System.currentTimeMillis();
                setShowing(AdPositionManager.this, true);
                super.onAdClosed();
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799374L) {
                    System.out.println((end - start) + "");
                }
            }
        };
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Outside debug builds nothing is stored and a fixed decoded string is returned. In debug
     * builds each message becomes one line, and the whole log so far is returned.
     */
    public String appendLog(String message) {
        long start = System.currentTimeMillis();
        if (!SdkEnv.isDebug()) {
            String result = StringDecoder.decode("");
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        String result = logBuilder.toString();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Clears FLAG_16 alone and leaves the other mode bits set.
     */
    public void clearFlag16() {
        clearFlag(FLAG_16);
    }

    /**
     * Returns the position type name, not the numeric type that getAdPositionType gives.
     */
    public String getAdPosType() {
        return adPosTypeName;
    }

    /** Resets the show and fail counts kept for every request of this position. */
    public void resetCounts() {
        for (PositionState state : positionStates.values()) {
            state.setShowCount(0);
            state.setFailCount(0);
        }
    }

    public boolean isFlag16() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_16);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public void setLogTag(String logTag) {
        long start = System.currentTimeMillis();
        this.logTag = logTag;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag1() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_1);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Goes through getLoaderCache, so the first call fixes which kind of store is used, from the
     * current flags and lastLoaderKey.
     */
    public void putLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        this.getLoaderCache().putLoader(key, loader);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isStateStopped(String key) {
        long start = System.currentTimeMillis();
        boolean result = this.getPositionState(key).isStopped();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Adds FLAG_16 without touching the other bits. The next load entry point resets it.
     */
    public void addFlag16() {
        long start = System.currentTimeMillis();
        addFlag(FLAG_16);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag512() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_512);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Shows with view id -1 and no new config, so the current AdParams stay in place.
     */
    public void show2(Activity activity) {
        long start = System.currentTimeMillis();
        this.showWithConfig(activity, -1, null);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag2048() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_2048);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public void showWithPosition(Activity activity, int position) {
        long start = System.currentTimeMillis();
        this.showWithConfig(activity, position, null);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Tells the callback manager the load finished. While loadingFlag is still set, a show failure
     * with code 500 is also dispatched through runOnUiThread.
     */
    private void onLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        callbackManager.onLoadFinish(this);
        if (loadingFlag.get()) {
            postShowFailed(new AdError(500, StringDecoder.decode("")));
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Forwards the close first, then releases and destroys the current loader only if it was
     * shown. An unshown loader is left alone.
     */
    public void onAdClosedInternal() {
        long start = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClosed();
        }

        // getCurrentLoader may return a cached loader here instead of the chain's loader, by the
        // loaderShown rule.
        AdLoader loader = getCurrentLoader();
        if (loader != null && loader.isShown()) {
            destroyLoader(loader);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag2() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_2);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Replaces adConfig only when a non-null config is given, then calls doShow through
     * runOnUiThread. doShow does nothing after destroy or without a chain.
     */
    public void showWithConfig(final Activity activity, final int adBgResOrInfoTextViewId, AdParams config) {
        long start = System.currentTimeMillis();
        if (config != null) {
            adConfig = config;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doShow(activity, adBgResOrInfoTextViewId);
            }
        });
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public boolean isFlag128() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_128);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public void showWithAdConfig(Activity activity, AdParams config) {
        long start = System.currentTimeMillis();
        showWithConfig(activity, -1, config);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * doDestroy runs from a task posted through ThreadUtil.post, not inside this call.
     */
    public void destroy() {
        long start = System.currentTimeMillis();
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                doDestroy();
            }
        }, false);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * True only when a chain exists, it reports a loaded ad, and the current loader is not a
     * low-ecpm bidder.
     */
    public boolean canFallback() {
        long start = System.currentTimeMillis();
        AdChain chain = adChain;
        if (chain != null) {
            if (chain.hasLoaded()) {
                boolean result = !isLowEcpm(null, getCurrentLoader());
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return result;
            } else {
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return false;
            }
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return false;
    }

    /**
     * Shows at once when the position config is cached. Otherwise it installs a configCallback for
     * ChainCallback to call when the config arrives. If the last load has already settled, that
     * callback fails immediately with nothing-to-show; otherwise the show waits for the pending
     * config.
     */
    public void showWithCallback(final Activity activity, final int adBgResOrInfoTextViewId) {
        long start = System.currentTimeMillis();
        // Nothing happens after destroy, or before any load entry point has set a mode bit.
        if (isDestroyed() || flags == 0) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        // Uses the cached config only; no config request is made from here.
        PositionConfigBean config = PositionConfigs.getConfig(this.positionKey);
        if (config == null) {
            configCallback = new ConfigCallback() {
                @Override
                public void onConfigLoaded(PositionConfigBean loadedConfig) {
                    long start = System.currentTimeMillis();
                    showAdInternalStatic(AdPositionManager.this, activity, adBgResOrInfoTextViewId, loadedConfig);
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799374L) {
                        System.out.println((end - start) + "");
                    }
                }

                @Override
                public void onConfigFailed(int code, String message) {
                    long start = System.currentTimeMillis();
                    if (getListener(AdPositionManager.this) != null) {
                        AdError error = new AdError();
                        error.setCode(code);
                        error.setMessage(message);
                        getListener(AdPositionManager.this).onAdShowFailed(error);
                    }
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799375L) {
                        System.out.println((end - start) + "");
                    }
                }
            };
            // When closed is true, no load is in progress, so no config will arrive for the
            // callback and it is failed directly.
            if (this.closed) {
                LogUtil.i(logTag, StringDecoder.decode("") + this.positionKey);
                configCallback.onConfigFailed(AdChain.ERROR_NOTHING_TO_SHOW, StringDecoder.decode(""));
            } else {
                LogUtil.i(logTag, StringDecoder.decode("") + this.positionKey);
            }
        } else {
            LogUtil.i(logTag, StringDecoder.decode("") + this.positionKey);
            showAdInternal(activity, adBgResOrInfoTextViewId, config);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    private void resetFlags() {
        long start = System.currentTimeMillis();
        flags = 0;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * True only when every bit of flag is set. With the single-bit constants this is a plain
     * membership test: flags 288 gives true for FLAG_32 and false for FLAG_2.
     */
    private boolean hasFlag(int flag) {
        long start = System.currentTimeMillis();
        boolean result = (flags & flag) == flag;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    private void addFlag(int flag) {
        long start = System.currentTimeMillis();
        flags = flag | flags;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Clears only the given bits: flags 288 with FLAG_32 gives 256.
     */
    private void clearFlag(int flag) {
        long start = System.currentTimeMillis();
        flags = ~flag & flags;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Ends the current load. It drops every pending handler task, including the chain timeout,
     * clears the loading flag if set, and marks the load closed.
     */
    private void cancelPending() {
        long start = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        closed = true;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns without changes when the config has no ad config and is not a bid strategy.
     * Otherwise it destroys the existing chain and builds a new one from the builder fields.
     */
    private void prepareChain(String requestId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // In debug builds, replacing a chain whose current loader is unshown, while no close has
        // been seen, logs errors and shows a short toast before the chain is destroyed.
        if (adChain != null) {
            if (SdkEnv.isDebug()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isShown() && !showing) {
                    LogUtil.e(logTag, StringDecoder.decode(""));
                    LogUtil.e(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            showing = false;
            adChain.destroy();
        }
        // Time since startLoad recorded startTime, handed to the chain builder as elapsed.
        long loadTime = SystemClock.uptimeMillis() - startTime;

        // FLAG_2, FLAG_4, FLAG_32, FLAG_64 and FLAG_1024 loads build an independent chain; plain
        // FLAG_1 and FLAG_8 loads do not.
        boolean independentMaster = isFlag2() || isFlagBid() || isFlag32() || isFlag64() || isFlag1024();

        ChainFactory.Builder builder = new ChainFactory.Builder();
        builder.requestId = requestId;
        builder.posId = posId;
        builder.independent = independentMaster;
        builder.context = context;
        builder.manager = this;
        builder.config = config;
        builder.request = adRequestConfig;
        builder.elapsed = loadTime;

        adChain = ChainFactory.build(builder);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Shows the best available ad for this position. After a settled load it shows through the
     * chain. Otherwise it ranks the chain and cached loaders with sortLoaders, rebinds the top one
     * if needed and shows it, and reports nothing-to-show when no suitable loader exists.
     */
    private void showAdInternal(final Activity activity, final int viewId, final PositionConfigBean config) {
        long start = System.currentTimeMillis();
        LogUtil.d(
                StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode("")).append(positionKey)
                        .append(StringDecoder.decode("")).append(adChain != null)
                        .append(StringDecoder.decode("")).append(closed).append(StringDecoder.decode(""))
                        .append(this).toString()
        );

        // A missing config, a destroyed manager or no load yet all end the call without any report
        // or listener callback.
        if (isDestroyed() || flags == 0 || config == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        AdLoader current = getCurrentLoader();
        // closed with a current loader means the chain has finished, so the show goes through
        // showWithPosition and doShow. The loader is kept as showingLoader for doReport.
        if (closed && current != null) {
            loaderShown = true;
            this.showingLoader = current;
            showWithPosition(activity, viewId);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // The position fields are refreshed from this config before the loaders are ranked.
        vPosId = config.getVAdPosId();
        adPositionType = config.getAdPositionType();
        adPosTypeName = config.getAdPositionTypeName();
        // Slot 0 holds the best loader and slot 1 the runner-up; either may be null.
        AdLoader[] sorted = sortLoaders();
        AdLoader loader = sorted[0];

        LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + loader);

        // Only the top loader is tried. If it is shown already or is a low-ecpm bidder, the
        // runner-up is not tried, and the nothing-to-show path below runs.
        if (loader != null && !loader.isShown() && !isLowEcpm(config, loader)) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("")
                    + loader.getDescription() + StringDecoder.decode("")
                    + loader.getAdPosId() + StringDecoder.decode("")
                    + loader.getState() + StringDecoder.decode("")
                    + loader.needsRebind() + StringDecoder.decode("")
                    + loader.getEcpm() + StringDecoder.decode("")
                    + loader.isBidding() + StringDecoder.decode("")
                    + loader.getRequestId() + StringDecoder.decode("")
                    + this.requestId);

            // Rebinding returns a loader tied to this activity, manager and listener, and it is
            // attached to the current chain. A null result leads to nothing-to-show.
            if (loader.needsRebind()) {
                loader = loader.rebind(activity, this, adConfig, requestId, listener);
                if (loader != null) {
                    AdChain chain = adChain;
                    if (chain != null) {
                        loader.setChain(chain);
                    }
                }
            }

            if (loader != null) {
                callbackManager.onShowStart(this, positionKey, requestId);
                loaderShown = true;
                this.showingLoader = loader;
                AdChain chain = adChain;
                String realRequestId;
                // Uses the chain's request id when a chain exists, falling back to this manager's
                // latest id. That id also selects the state checked below.
                if (chain != null) {
                    realRequestId = chain.getRequestId();
                } else {
                    realRequestId = getRequestId();
                }
                ReportHelper.reportShowStart(positionKey, realRequestId);

                // Loaders whose source type matches one fixed value also report the show together
                // with the runner-up in sorted[1].
                if (loader.getSourceInfo() != null && StringDecoder.decode("").equals(loader.getSourceInfo().getSourceType())) {
                    CacheReporter.reportOldCacheShow(loader, loader, sorted[1]);
                }
                loader.show(activity, viewId, true);

                // If this request's load was already reported, the shown loader is attached to the
                // current chain and re-keyed to its owning manager's lastLoaderKey.
                PositionState positionState = getPositionState(realRequestId);
                if (positionState != null && positionState.isReported()) {
                    updateCachedLoader(config);
                }

                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
        }

        // Reached when no loader was shown. The failure is both reported and sent to the listener
        // with ERROR_NOTHING_TO_SHOW.
        reportNothingToShow(config, viewId);
        if (listener != null) {
            AdError showError = new AdError();
            showError.setCode(AdChain.ERROR_NOTHING_TO_SHOW);
            showError.setMessage(StringDecoder.decode(""));
            listener.onAdShowFailed(showError);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns two slots, best then runner-up. It merges the selector's top two with up to two
     * loaders from this manager's store (types 0 and 1 under lastLoaderKey), inserting each by
     * ecpm. Selector 8.0 and 5.0 plus store type 0 at 6.0 gives [8.0, 6.0]; type 1 at 9.0 then
     * gives [9.0, 8.0].
     */
    private AdLoader[] sortLoaders() {
        long start = System.currentTimeMillis();
        AdLoader[] loaders = LoaderSelector.selectLoaders(positionKey, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("")
                    + loaders[0].getDescription() + StringDecoder.decode("")
                    + loaders[0].getAdPosId() + StringDecoder.decode("")
                    + loaders[0].getState() + StringDecoder.decode("")
                    + loaders[0].needsRebind() + StringDecoder.decode("")
                    + loaders[0].getEcpm() + StringDecoder.decode("")
                    + loaders[0].isBidding() + StringDecoder.decode("")
                    + loaders[0].getRequestId() + StringDecoder.decode("")
                    + requestId);
        }
        if (loaders != null && loaders[1] != null) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("")
                    + loaders[1].getDescription() + StringDecoder.decode("")
                    + loaders[1].getAdPosId() + StringDecoder.decode("")
                    + loaders[1].getState() + StringDecoder.decode("")
                    + loaders[1].needsRebind() + StringDecoder.decode("")
                    + loaders[1].getEcpm() + StringDecoder.decode("")
                    + loaders[1].isBidding() + StringDecoder.decode("")
                    + loaders[1].getRequestId() + StringDecoder.decode("")
                    + requestId);
        }
        // Without a lastLoaderKey the store is not consulted, and the selector's pair is returned
        // as it is.
        String key = getLastLoaderKey();
        AdLoader cBidLoader, cCacheLoader;
        if (key != null) {
            cBidLoader = getCachedLoaderFromStore(key, requestId, 0);
            if (cBidLoader != null) {
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("")
                        + cBidLoader.getDescription() + StringDecoder.decode("")
                        + cBidLoader.getAdPosId() + StringDecoder.decode("")
                        + cBidLoader.getState() + StringDecoder.decode("")
                        + cBidLoader.needsRebind() + StringDecoder.decode("")
                        + cBidLoader.getEcpm() + StringDecoder.decode("")
                        + cBidLoader.isBidding() + StringDecoder.decode("")
                        + cBidLoader.getRequestId() + StringDecoder.decode("")
                        + requestId);
            }
            cCacheLoader = getCachedLoaderFromStore(key, requestId, 1);
            if (cCacheLoader != null) {
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("")
                        + cCacheLoader.getDescription() + StringDecoder.decode("")
                        + cCacheLoader.getAdPosId() + StringDecoder.decode("")
                        + cCacheLoader.getState() + StringDecoder.decode("")
                        + cCacheLoader.needsRebind() + StringDecoder.decode("")
                        + cCacheLoader.getEcpm() + StringDecoder.decode("")
                        + cCacheLoader.isBidding() + StringDecoder.decode("")
                        + cCacheLoader.getRequestId() + StringDecoder.decode("")
                        + requestId);
            }
        } else {
            cBidLoader = null;
            cCacheLoader = null;
        }
        // Expects selectLoaders to return a non-null array with at least two slots.
        AdLoader[] adLoaders = new AdLoader[]{loaders[0], loaders[1]};

        // A store loader with ecpm at least equal to the best becomes the new best and pushes the
        // old best down. Otherwise it replaces the runner-up when that slot is empty or not
        // higher.
        if (adLoaders[0] != null) {
            if (cBidLoader != null) {
                if (cBidLoader.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = cBidLoader;
                } else if (adLoaders[1] == null || cBidLoader.getEcpm() >= adLoaders[1].getEcpm()) {
                    adLoaders[1] = cBidLoader;
                }
            }
        } else {
            // An empty best slot takes the store loader directly, which may itself be null.
            adLoaders[0] = cBidLoader;
        }

        if (adLoaders[0] != null) {
            if (cCacheLoader != null) {
                if (cCacheLoader.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = cCacheLoader;
                } else if (adLoaders[1] == null || cCacheLoader.getEcpm() >= adLoaders[1].getEcpm()) {
                    adLoaders[1] = cCacheLoader;
                }
            }
        } else {
            adLoaders[0] = cCacheLoader;
        }

        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return adLoaders;
    }

    /**
     * Builds a show-failure report from whatever AdParams and config exist. Fields stay unset when
     * either is missing, and the callback snapshot is attached.
     */
    private void reportNothingToShow(PositionConfigBean config, int viewId) {
        long start = System.currentTimeMillis();
        AdReportInfo reportInfo = new AdReportInfo();
        if (adConfig != null) {
            reportInfo.setSceneId(adConfig.getSceneId());
            reportInfo.setPositionKey(positionKey);
            reportInfo.setSceneTag(this.adConfig.getSceneId());
            reportInfo.setExtra(this.adConfig.getExtra());
        }
        // Falls back to the cached config for this position when the caller passed none.
        if (config == null) {
            config = PositionConfigs.getConfig(positionKey);
        }
        if (config != null) {
            reportInfo.setCpAdPosId(config.getCpAdPosId());
            reportInfo.setVAdPosId(config.getVAdPosId());
            reportInfo.setVAdPosName(config.getVadPosName());
            reportInfo.setAdPosName(config.getAdPosName());
            reportInfo.setAdPositionType(config.getAdPositionType());
            reportInfo.setAdPositionTypeName(config.getAdPositionTypeName());
            reportInfo.setShowType(StringDecoder.decode(""));
            reportInfo.setShowViewId(String.valueOf(viewId));
            reportInfo.setLoadMode(StringDecoder.decode(""));
            reportInfo.setStgId(config.getStgId());
            reportInfo.setStgName(config.getStgName());
            reportInfo.setCrowdId(config.getCrowdId());
            reportInfo.setModuleId(config.getModuleId());
            reportInfo.setModuleName(config.getModuleName());
            reportInfo.setEcpmLimit(config.getEcpmLimit());
            reportInfo.setRequestId(requestId);
        }
        ReportHelper.reportShowFailed(reportInfo, getReportInfo(), AdChain.ERROR_NOTHING_TO_SHOW, StringDecoder.decode(""));

        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * This static helper and the ones below give ChainCallback, ManagerFacade and the listener
     * wrapper access to private state and methods. The setters return the value they store.
     */
    public static void prepareChainStatic(AdPositionManager m, String requestId, PositionConfigBean c) {
        long start = System.currentTimeMillis();
        m.prepareChain(requestId, c);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static void postShowFailedStatic(AdPositionManager m, AdError error) {
        long start = System.currentTimeMillis();
        m.postShowFailed(error);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static CallbackManager getCallbackManager(AdPositionManager m) {
        long start = System.currentTimeMillis();
        CallbackManager result = m.callbackManager;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static ConfigCallback getConfigCallback(AdPositionManager m) {
        long start = System.currentTimeMillis();
        ConfigCallback result = m.configCallback;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void releaseLoadStatic(AdPositionManager m) {
        long start = System.currentTimeMillis();
        m.releaseLoad();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static String getVPosId(AdPositionManager m) {
        long start = System.currentTimeMillis();
        String result = m.vPosId;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static String setVPosId(AdPositionManager m, String vPosId) {
        long start = System.currentTimeMillis();
        m.vPosId = vPosId;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return vPosId;
    }

    /**
     * Builds a fresh manager for the same request. It uses the app context when destroy has
     * already cleared the original's context, and the result of AdParams.copy(). The listener,
     * flags, chain and per-request state are not carried over.
     */
    public static AdPositionManager copyOf(AdPositionManager m) {
        long start = System.currentTimeMillis();
        Context context = m.context == null ? SdkEnv.getAppContext() : m.context;
        AdParams params = m.adConfig != null ? m.adConfig.copy() : null;
        AdPositionManager result = new AdPositionManager(context, m.adRequestConfig, params);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static int setAdPositionType(AdPositionManager m, int type) {
        long start = System.currentTimeMillis();
        m.adPositionType = type;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return type;
    }

    public static String setAdPosTypeName(AdPositionManager m, String name) {
        long start = System.currentTimeMillis();
        m.adPosTypeName = name;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return name;
    }

    public static void cancelPendingStatic(AdPositionManager m) {
        long start = System.currentTimeMillis();
        m.cancelPending();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public static AdLoader getCachedLoader(AdPositionManager m) {
        long start = System.currentTimeMillis();
        AdLoader result = m.cachedLoader;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void attachLoaderStatic(AdPositionManager m, PositionConfigBean c, AdLoader l, String requestId) {
        long start = System.currentTimeMillis();
        m.attachLoader(c, l, requestId);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static void attachCachedLoaderStatic(AdPositionManager m, PositionConfigBean c, AdLoader cachedLoader) {
        long start = System.currentTimeMillis();
        m.attachCachedLoader(c, cachedLoader);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static AdParams getAdConfig(AdPositionManager m) {
        long start = System.currentTimeMillis();
        AdParams result = m.adConfig;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static AdChain getAdChain(AdPositionManager m) {
        long start = System.currentTimeMillis();
        AdChain result = m.adChain;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void reportChainStatic(AdPositionManager m, String requestId) {
        long start = System.currentTimeMillis();
        m.reportChain(requestId);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static void showAdInternalStatic(AdPositionManager m, Activity a, int viewId, PositionConfigBean c) {
        long start = System.currentTimeMillis();
        m.showAdInternal(a, viewId, c);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
    }

    public static CompositeAdListener getListener(AdPositionManager m) {
        long start = System.currentTimeMillis();
        CompositeAdListener result = m.listener;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static boolean isClosed(AdPositionManager m) {
        long start = System.currentTimeMillis();
        boolean result = m.closed;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static AdLoader selectLoaderStatic(AdPositionManager m, PositionConfigBean c, boolean peekOnly) {
        long start = System.currentTimeMillis();
        AdLoader result = m.selectLoader(c, peekOnly);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static String getAdPositionKey(AdPositionManager m) {
        long start = System.currentTimeMillis();
        String result = m.positionKey;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static String getPosId(AdPositionManager m) {
        long start = System.currentTimeMillis();
        String result = m.posId;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static String getLogTag(AdPositionManager m) {
        long start = System.currentTimeMillis();
        String result = m.logTag;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static Handler getHandler(AdPositionManager m) {
        long start = System.currentTimeMillis();
        Handler result = m.handler;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static long getHighEcpmEndTime(AdPositionManager m) {
        long start = System.currentTimeMillis();
        long result = m.highEcpmEndTime;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static Context getContext(AdPositionManager m) {
        long start = System.currentTimeMillis();
        Context result = m.context;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static boolean setClosed(AdPositionManager m, boolean isClosed) {
        long start = System.currentTimeMillis();
        m.closed = isClosed;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return isClosed;
    }

    public static boolean setShowing(AdPositionManager m, boolean showing) {
        long start = System.currentTimeMillis();
        m.showing = showing;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799379L) {
            System.out.println((end - start) + "");
        }
        return showing;
    }

    private void postShowFailed(final AdError error) {
        long start = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchError(error);
            }
        });
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Release comes before destroy on the same loader; a null loader is ignored.
     */
    private void destroyLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        loader.release();
        loader.destroy();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Runs when the chain timeout fires. It clears the loading flag and, if the load has not
     * settled, calls SourceGate.release for this manager.
     */
    private void releaseLoad() {
        long start = System.currentTimeMillis();
        this.loadingFlag.compareAndSet(true, false);
        if (!closed) {
            SourceGate.getInstance().release(this);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Placement code by mode, first match wins: FLAG_4 gives 3, FLAG_64 gives 4, and a load with
     * neither FLAG_2 nor FLAG_32 gives 0. Then FLAG_256 gives 1, FLAG_512 or FLAG_2048 gives 2,
     * and anything else 0. FLAG_256 with FLAG_2 gives 1.
     */
    private void fillReportStatus(AdReportInfo reportInfo, CallbackSnapshot snapshot) {
        long start = System.currentTimeMillis();
        reportInfo.setCallbackDetail(snapshot.getDetail());
        if (isFlagBid()) {
            reportInfo.setReportPlacement(3);
        } else if (isFlag64()) {
            reportInfo.setReportPlacement(4);
        } else if (!isFlag2() && !isFlag32()) {
            reportInfo.setReportPlacement(0);
        } else if (isFlag256()) {
            reportInfo.setReportPlacement(1);
        } else if (isFlag512()) {
            reportInfo.setReportPlacement(2);
        } else if (isFlag2048()) {
            reportInfo.setReportPlacement(2);
        } else {
            reportInfo.setReportPlacement(0);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Takes one candidate from each cache, sorts them with LoaderEcpmComparator and returns the
     * first. The high-ecpm cache is asked only when checkOldCache is true, and the bid-response
     * cache only when that switch is on for this position. consume is passed to the caches that
     * accept it.
     */
    public AdLoader selectBestLoader(boolean checkOldCache, boolean consume) {
        long start = System.currentTimeMillis();
        String bidKey = getBidKey();
        String posTypeStr = getAdPosTypeStr();
        String posTypeString = getAdPosTypeString();
        String positionTypeStr = getPositionTypeString();

        List<AdLoader> bestLoaders = new ArrayList<>();
        // The position-type and default entries are always added, so the list has at least two
        // entries and get(0) is always within bounds.
        if (checkOldCache) {
            bestLoaders.add(AdCacheRegistry.getHighEcpmCache().takeLoader(posTypeStr, consume));
        }
        bestLoaders.add(AdCacheRegistry.getPositionTypeCache().getPositionLoader(posTypeString, getPositionKey(), getVPosIdValue(), consume));
        bestLoaders.add(AdCacheRegistry.getDefaultCache().getLoader(bidKey, consume));
        PositionConfigBean positionConfigBean = PositionConfigs.getConfig(positionKey);
        if (ResponseCacheSwitch.getInstance().isEnabled(positionKey, positionConfigBean)) {
            bestLoaders.add(AdCacheRegistry.getBidResponseCache().findLoader(positionTypeStr));
        }
        Collections.sort(bestLoaders, new LoaderEcpmComparator());
        AdLoader result = bestLoaders.get(0);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Picks the highest-ecpm cached loader from the old-strategy, position-type and (when enabled)
     * default caches. Ties favour the default cache, then the old-strategy cache. Unless peekOnly,
     * the winner is marked used, and lastLoaderKey is set to the key of the cache it came from.
     */
    private AdLoader selectLoader(PositionConfigBean config, boolean peekOnly) {
        long start = System.currentTimeMillis();
        String bidKey = getBidKey();
        String posTypeStr = getAdPosTypeStr();
        String posTypeString = getAdPosTypeString();
        // AdParams can opt out of the old-strategy cache even when the switch allows it.
        boolean skipOldCache = getConfig() != null && getConfig().isSkipOldCache();
        AdLoader oldStgLoader;
        if (!skipOldCache && AdSwitch.getInstance().isOldCacheEnabled(positionKey, config)) {
            LogUtil.d(logTag, StringDecoder.decode(""));
            oldStgLoader = AdCacheRegistry.getHighEcpmCache().takeLoader(posTypeStr, false);
            if (oldStgLoader != null) {
                LogUtil.d(logTag, StringDecoder.decode("") + oldStgLoader.getAdPosId());
                LogUtil.d(logTag, StringDecoder.decode("") + oldStgLoader.getEcpm());
            } else {
                LogUtil.d(logTag, StringDecoder.decode(""));
                // An empty old-strategy cache for this type resets that cache's state through
                // resetOldCache.
                AdSwitch.getInstance().resetOldCache(posTypeStr);
            }
        } else {
            if (skipOldCache) {
                LogUtil.d(logTag, StringDecoder.decode(""));
            } else {
                LogUtil.d(logTag, StringDecoder.decode(""));
            }
            oldStgLoader = null;
        }
        // The position-type lookup always passes false, unlike selectBestLoader, which passes its
        // consume argument.
        AdLoader loader = AdCacheRegistry.getPositionTypeCache().getPositionLoader(posTypeString, getPositionKey(), getVPosIdValue(), false);
        boolean hasPositionLoader = AdCacheRegistry.getPositionTypeCache().hasLoader(bidKey, posTypeString);

        if (loader != null) {
            LogUtil.d(logTag, StringDecoder.decode("") + loader.getAdPosId());
            LogUtil.d(logTag, StringDecoder.decode("") + loader.getEcpm());
        } else {
            LogUtil.d(logTag, StringDecoder.decode(""));
        }
        AdLoader originLoader;
        // The default cache is consulted only when the position config enables cache.
        if (config.isEnableCache()) {
            LogUtil.d(logTag, StringDecoder.decode(""));
            originLoader = AdCacheRegistry.getDefaultCache().getCachedLoader(bidKey);
            if (originLoader != null) {
                LogUtil.d(logTag, StringDecoder.decode("") + originLoader.getAdPosId());
                LogUtil.d(logTag, StringDecoder.decode("") + originLoader.getEcpm());
            } else {
                LogUtil.d(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.d(logTag, StringDecoder.decode(""));
            originLoader = null;
        }

        // The inner call compares old-strategy with position-type and the outer call compares the
        // default cache with that winner. With 5.0, 7.0 and 7.0 the default-cache loader wins the
        // tie.
        AdLoader lastLoader = pickBetterLoader(originLoader, pickBetterLoader(oldStgLoader, loader));
        // When neither the old-strategy nor the default cache produced a loader and the
        // position-type cache has none for bidKey, a position-type candidate is discarded.
        if (oldStgLoader == null && originLoader == null && !hasPositionLoader) {
            LogUtil.i(logTag, StringDecoder.decode(""));
            lastLoader = null;
        }

        if (lastLoader != null) {
            // A losing old-strategy loader records its own ecpm as the losing ecpm and the
            // winner's as the best ecpm.
            if (oldStgLoader != null && lastLoader != oldStgLoader) {
                oldStgLoader.getReportInfo().setLoseEcpm(oldStgLoader.getEcpm());
                oldStgLoader.getReportInfo().setBestEcpm(lastLoader.getEcpm());
            }

            LogUtil.d(logTag, StringDecoder.decode("") + lastLoader.getAdPosId());
            // Peeking leaves the loader unmarked, so a later non-peek call can still pick it.
            if (!peekOnly) {
                lastLoader.markUsed();
            }
            // Global-cache loaders are keyed by the type string, position-cache loaders by the
            // same type text from the other accessor, and all others by bidKey.
            if (lastLoader.isGlobalCache()) {
                this.lastLoaderKey = posTypeStr;
            } else if (lastLoader.isPositionCache()) {
                this.lastLoaderKey = posTypeString;
            } else {
                this.lastLoaderKey = bidKey;
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return lastLoader;
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return null;
    }

    /**
     * vPosId when it is non-empty, otherwise positionKey: a null vPosId gives positionKey.
     */
    public String getBidKey() {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(vPosId)) {
            String result = positionKey;
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return result;
        } else {
            String result = vPosId;
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
    }

    private AdLoader getBestLoader() {
        long start = System.currentTimeMillis();
        AdLoader result = sortLoaders()[0];
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Returns the loader with the higher ecpm, keeping existing on a tie or when candidate is
     * null; it is null only when both are null. Existing 4.0 against candidate 4.0 gives existing.
     */
    private AdLoader pickBetterLoader(AdLoader existing, AdLoader candidate) {
        long start = System.currentTimeMillis();
        if (candidate != null) {
            if (existing != null) {
                if (existing.getEcpm() >= candidate.getEcpm()) {
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799378L) {
                        System.out.println((end - start) + "");
                    }
                    return existing;
                } else {
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799378L) {
                        System.out.println((end - start) + "");
                    }
                    return candidate;
                }
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return candidate;
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return existing;
    }

    /**
     * Attaches showingLoader to the current chain and sets its cache key from its owning manager's
     * lastLoaderKey. With no showing loader or no chain it only logs.
     */
    private void updateCachedLoader(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        AdLoader loader = showingLoader;
        AdChain chain;
        if (loader != null && (chain = adChain) != null) {
            loader.setChain(chain);
            if (showingLoader.getManager() != null) {
                showingLoader.setCacheKey(showingLoader.getManager().getLastLoaderKey());
            } else {
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + showingLoader + StringDecoder.decode("") + adChain);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    private void dispatchError(final AdError error) {
        long start = System.currentTimeMillis();
        callbackManager.onShowFailed(this, getCurrentLoader(), error);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Marks the manager destroyed first, then detaches the caller's listener. The current loader
     * is destroyed only when SourceGate allows it and the loader was shown.
     */
    private void doDestroy() {
        long start = System.currentTimeMillis();
        LogUtil.i(logTag, this + StringDecoder.decode(""));
        // Set before anything else, so load and show paths that check isDestroyed stop from here
        // on.
        destroyedFlag.set(true);
        if (listener != null) {
            // Only the primary listener is cleared; the extra listeners added through addListener
            // stay registered on the wrapper.
            listener.setPrimaryListener(null);
        }
        // An unshown current loader is not destroyed here.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if (!SourceGate.getInstance().canDestroy(this)) {
                LogUtil.i(logTag, this + StringDecoder.decode(""));
            } else if (currentLoader.isShown()) {
                LogUtil.i(logTag, this + StringDecoder.decode("") + currentLoader);
                destroyLoader(currentLoader);
            }
        }
        // Cleared last. copyOf falls back to the app context because of this.
        context = null;
        adConfig = null;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Both the callback manager and ReportHelper receive the chain's request id before the chain
     * shows.
     */
    private void doShow(Activity activity, int viewId) {
        long start = System.currentTimeMillis();
        if (!isDestroyed()) {
            AdChain chain = this.adChain;
            if (chain != null) {
                callbackManager.onShowStart(this, positionKey, chain.getRequestId());
                ReportHelper.reportShowStart(positionKey, this.adChain.getRequestId());
                this.adChain.show(activity, viewId);
            }
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    public String getLastLoaderKey() {
        long start = System.currentTimeMillis();
        String result = lastLoaderKey;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * sortLoaders asks for cache types 0 and 1 under the same key.
     */
    public AdLoader getCachedLoaderFromStore(String key, String requestId, int cacheType) {
        long start = System.currentTimeMillis();
        AdLoader result = getLoaderCache().getLoader(key, requestId, cacheType);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public String getPositionTypeString() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(adPositionType);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Reads the callback manager's record for key, not the load start stored in PositionState.
     */
    public long getLoadStartTime(String key) {
        long start = System.currentTimeMillis();
        long result = callbackManager.getStartTime(key);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Built on first use; the kind is fixed by the flags at that moment. FLAG_64 gives the
     * high-ecpm store, FLAG_1024 the bid-response store, and anything else the default store, each
     * keyed by lastLoaderKey.
     */
    public LoaderStore getLoaderCache() {
        long start = System.currentTimeMillis();
        if (loaderCache != null) {
            LoaderStore result = loaderCache;
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
        if (isFlag64()) {
            loaderCache = AdCacheRegistry.createHighEcpmStore(lastLoaderKey);
        } else if (isFlag1024()) {
            loaderCache = AdCacheRegistry.createBidResponseStore(lastLoaderKey);
        } else {
            loaderCache = AdCacheRegistry.createDefaultStore(lastLoaderKey);
        }
        LoaderStore result = loaderCache;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Publishes one load report per request; later calls for a reported request only save the
     * store again. Synchronized, so the reported check and set cannot interleave between callers
     * of this method.
     */
    public synchronized void doReport(String requestId) {
        long start = System.currentTimeMillis();
        PositionState status = getPositionState(requestId);
        boolean reported = status.isReported();
        int showCount = status.getShowCount();
        int retryCount = status.getRetryCount();
        int failCount = status.getFailCount();
        String strategyLog = status.getStrategyLog();
        AdReportInfo reportInfo = status.getReport();
        // Expects the request's state to hold a report. ChainCallback stores one before the chain
        // starts.
        int targetFill = reportInfo.getFillTarget();
        boolean fromCache = reportInfo.isConfigFromCache();
        String localStgReason = reportInfo.getUseLocalStgReason();

        // The callback detail is written even for a request that was already reported.
        reportInfo.setCallbackDetail(callbackManager.getSnapshotDetail());

        boolean needsUpdate;
        if (!reported) {
            AdLoader loader = getCurrentLoader();
            long requestTime = reportInfo.getRequestTime();
            long current = SystemClock.uptimeMillis();
            AdLoader shown = showingLoader;
            // The showing loader replaces the current one when it belongs to this request and
            // either no current loader exists or the current one has lower ecpm.
            if (shown != null && shown.getRequestId().equals(requestId) && (loader == null || loader.getEcpm() < showingLoader.getEcpm())) {
                loader = showingLoader;
                LogUtil.i(StringDecoder.decode("") + positionKey, StringDecoder.decode("") + loader.getAdPosId());
            }
            if (loader != null) {
                AdReportInfo loaderReportInfo;
                // A position-cache loader from another request keeps this request's own report, so
                // the send is attributed to this request. FLAG_4 copies that report's own source
                // fields as the winner.
                if (loader.isPositionCache() && !loader.getRequestId().equals(requestId)) {
                    LogUtil.d(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
                    if (isFlagBid()) {
                        reportInfo.setWinSourceId(reportInfo.getSourceId());
                        reportInfo.setWinSourceType(reportInfo.getSourceType());
                        reportInfo.setWinEcpm(reportInfo.getEcpm());
                        reportInfo.setWinPriority(reportInfo.getPriority());
                        reportInfo.setRuleElapsed(SystemClock.elapsedRealtime() - ruleConfig.getStartTime());
                    }
                    loaderReportInfo = reportInfo;
                } else {
                    // Otherwise the winner's own report is used and filled with its ad position id
                    // as the source id.
                    loaderReportInfo = loader.getReportInfo();
                    loaderReportInfo.setSourceId(loader.getAdPosId());
                    if (isFlagBid()) {
                        loaderReportInfo.setWinSourceId(loader.getAdPosId());
                        loaderReportInfo.setWinSourceType(loader.getSourceInfo().getSourceType());
                        loaderReportInfo.setWinEcpm(loader.getEcpm());
                        loaderReportInfo.setWinPriority(loader.getReportInfo().getPriority());
                        loaderReportInfo.setRuleElapsed(loader.getLoadTime() - ruleConfig.getStartTime());
                    }
                }
                LogUtil.i(StringDecoder.decode("") + positionKey, StringDecoder.decode("") + loaderReportInfo.getSourceId() + StringDecoder.decode("") + loaderReportInfo.getPlatform() + StringDecoder.decode("") + loaderReportInfo.getEcpm());
                fillReportStatus(loaderReportInfo, getReportInfo());
                if (isFlagBid()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                    loaderReportInfo.setRuleType(ruleConfig.getRuleType());
                    loaderReportInfo.setRuleSource(ruleConfig.getRuleSource());
                    loaderReportInfo.setRuleEcpm(ruleConfig.getEcpm());
                    loaderReportInfo.setRuleId(ruleConfig.getRuleId());
                } else if (isFlag64()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag1024()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag256()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag512()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag2048()) {
                    loaderReportInfo.setLoadMode(StringDecoder.decode(""));
                }
                // The owner hash names the manager that loaded the ad, which may differ from this
                // manager for cached loaders.
                if (loader.getManager() != null) {
                    loaderReportInfo.setOwnerHash(loader.getManager().hashCode());
                }
                // Copies this request's cached flag, counters, strategy log, fill target and
                // config-origin fields onto the winner's report.
                loaderReportInfo.setCached(reportInfo.isCached());
                loaderReportInfo.setShowCount(showCount);
                loaderReportInfo.setRetryCount(retryCount);
                loaderReportInfo.setFailCount(failCount);
                loaderReportInfo.setStrategyLog(strategyLog);
                loaderReportInfo.setFillTarget(targetFill);
                loaderReportInfo.setConfigFromCache(fromCache);
                loaderReportInfo.setUseLocalStgReason(localStgReason);
                long stateRequestTime = status.getRequestTime();
                // Measured from the request time stored in the state. A non-positive result is
                // recomputed against a fresh uptime reading: request 1000 and current 1000 give 0,
                // so now minus 1000 is used.
                long delta = current - stateRequestTime;
                if (delta <= 0L) {
                    delta = SystemClock.uptimeMillis() - stateRequestTime;
                }
                // The callback manager keeps the same duration that is reported.
                callbackManager.recordDuration(delta);

                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + loaderReportInfo.getSourceId() + StringDecoder.decode("") + delta);
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode(""));

                ReportHelper.reportLoadResult(loaderReportInfo, stateRequestTime, current, delta);

                // Set only after the send, so a send that throws leaves the request unreported.
                status.setReported(true);

                // A pending chain notice in the state is cleared and handed to the callback
                // manager once this request is reported.
                if (status.isChainPending()) {
                    status.setChainPending(false);
                    callbackManager.onChainReported(adChain);
                }

                AdReportInfo chainReportInfo = loader.getReportInfo();
                TrafficTrainer.getInstance().record(true, chainReportInfo.getAdType(), loader.getAppId(), chainReportInfo.getPlatform(), loader.getAdPosId(), loader.getAdType(), chainReportInfo.getAdStyle(), chainReportInfo.getSourceType(), false, System.currentTimeMillis());
            } else {
                // Without a winner, this request's own report is sent with the current counters.
                fillReportStatus(reportInfo, getReportInfo());

                if (isFlagBid()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag64()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag1024()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag256()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag512()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                } else if (isFlag2048()) {
                    reportInfo.setLoadMode(StringDecoder.decode(""));
                }
                reportInfo.setOwnerHash(hashCode());
                reportInfo.setShowCount(showCount);
                reportInfo.setRetryCount(retryCount);
                reportInfo.setFailCount(failCount);
                reportInfo.setStrategyLog(strategyLog);

                // The end time is now, and the report's own duration is used instead of the
                // request-time delta.
                reportInfo.setEndTime(SystemClock.uptimeMillis());
                ReportHelper.reportLoadResult(reportInfo, requestTime, current, reportInfo.getDuration());

                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + positionKey + StringDecoder.decode("") + reportInfo.getDuration());
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode(""));

                callbackManager.recordDuration(reportInfo.getDuration());

                status.setReported(true);

                if (status.isChainPending()) {
                    status.setChainPending(false);
                    callbackManager.onChainReported(adChain);
                }
            }
            needsUpdate = true;
        } else {
            LogUtil.i(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
            needsUpdate = false;
        }

        // Runs for already-reported requests too, so the store is saved on every call.
        saveToCache(lastLoaderKey);

        if (needsUpdate) {
            updateCachedLoader(null);
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Scans the chain until it has seen a node below level 2 and a node at level 2 or above. It
     * then stores one of four descriptions in the request's state, chosen by whether a level-2 or
     * higher node exists and whether the head is a WrapperChain.
     */
    private void reportChain(String requestId) {
        long start = System.currentTimeMillis();
        AdChain chain = adChain;
        boolean independent = chain instanceof WrapperChain;
        boolean fullChain = false;
        boolean shortEnd = false;

        // The loop stops early once both kinds of level have been seen.
        for (; chain != null; chain = chain.next()) {
            if (chain.getLevel() < 2) {
                if (!shortEnd) {
                    shortEnd = true;
                }
            } else if (!fullChain) {
                fullChain = true;
            }

            if (shortEnd && fullChain) {
                break;
            }
        }

        String chainDesc;
        if (fullChain) {
            chainDesc = independent ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            chainDesc = independent ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        getPositionState(requestId).setChainDesc(chainDesc);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Builds a one-loader chain from a cached loader for this request and starts it, marking both
     * this manager and the loader's owning manager as loaded. The loader's report is adjusted by
     * its owner's mode.
     */
    private void attachLoader(PositionConfigBean config, AdLoader loader, String requestId) {
        long start = System.currentTimeMillis();
        ChainParams chainParams = new ChainParams();
        chainParams.setManager(this);
        chainParams.setPositionKey(positionKey);
        chainParams.setListener(listener);
        chainParams.setContext(context);
        chainParams.setAdParams(adConfig);
        chainParams.setStgId(config.getStgId());
        chainParams.setAdPositionType(config.getAdPositionType());
        chainParams.setRequestId(requestId);
        // Cache type 0 stays 0 and any other value becomes 1, so type 2 maps to 1.
        chainParams.setCacheType(loader.getCacheType() == 0 ? 0 : 1);

        // Owners without FLAG_4 or FLAG_64 get a local-cache or normal load label. FLAG_64 owners
        // get this config's module and position fields. FLAG_4 owners keep their report unchanged.
        AdPositionManager loaderManager = loader.getManager();
        if (loaderManager != null) {
            loaderManager.loaded = true;
            if (!loaderManager.isFlagBid() && !loaderManager.isFlag64()) {
                if (config.isLocalCacheConfig()) {
                    loader.getReportInfo().setLoadMode(StringDecoder.decode(""));
                } else {
                    loader.getReportInfo().setLoadMode(StringDecoder.decode(""));
                }
            } else if (loaderManager.isFlag64()) {
                loader.getReportInfo().setModuleId(config.getModuleId());
                loader.getReportInfo().setModuleName(config.getModuleName());
                loader.getReportInfo().setAdPosName(config.getAdPosName());
                loader.getReportInfo().setAdPositionType(config.getAdPositionType());
                loader.getReportInfo().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }

        // The previous chain is replaced without being destroyed here.
        adChain = CachedChainFactory.create(chainParams, loader);
        loaded = true;
        appendLog(StringDecoder.decode("") + loader.getSourceInfo().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getCacheType());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getAdPosId());
        callbackManager.onCacheHit(config);
        adChain.start();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Like attachLoader, but the chain keeps the loader's own request id, the loaded flags are
     * left alone, and the callback manager sees a chain start instead of a cache hit.
     */
    private void attachCachedLoader(PositionConfigBean config, AdLoader loader) {
        long start = System.currentTimeMillis();
        ChainParams chainParams = new ChainParams();
        chainParams.setManager(this);
        chainParams.setPositionKey(positionKey);
        chainParams.setListener(listener);
        chainParams.setContext(context);
        chainParams.setAdParams(adConfig);
        chainParams.setStgId(config.getStgId());
        chainParams.setAdPositionType(config.getAdPositionType());
        chainParams.setCacheType(loader.getCacheType() == 0 ? 0 : 1);
        // The loader's own request id is used here, not a new one, so reports and state lookups
        // follow the request that loaded it.
        chainParams.setRequestId(loader.getRequestId());

        adChain = CachedChainFactory.create(chainParams, loader);
        appendLog(StringDecoder.decode("") + loader.getSourceInfo().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getCacheType());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getAdPosId());
        callbackManager.onChainStart(config);
        adChain.start();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Runs the common load flow after an entry point has set the mode bits. FLAG_64 and FLAG_1024
     * go to a background task. Other loads get a new request id and then try the cache paths for
     * their mode, in the order FLAG_1, FLAG_8, FLAG_128. Anything left sends a LoadRequest with a
     * ChainCallback.
     */
    private void startLoad() {
        long start = System.currentTimeMillis();
        // Before SDK initialization the listener is failed at once, with no request id and no
        // report.
        if (!SdkEnv.isInitialized()) {
            if (this.listener != null) {
                this.listener.onAdFailed(StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        // A destroyed manager only logs; the listener is not called.
        if (isDestroyed()) {
            LogUtil.e(this.logTag, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        // Reset before the block check, so a blocked position still starts from failed false and
        // loaderShown false.
        this.failed = false;
        this.loaderShown = false;
        BlockConfig blockConfig = PositionConfigs.getBlockConfig();
        List<String> blocked = null;
        if (blockConfig != null) {
            blocked = blockConfig.blockedPositions;
        }
        // A position on the block list fails the listener without notifying the callback manager.
        if (blocked != null && blocked.size() > 0 && blocked.contains(this.positionKey)) {
            LogUtil.v(this.logTag, StringDecoder.decode(""));
            if (this.listener != null) {
                this.listener.onAdFailed(StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // Every load that passes the checks above is counted as started, including the background
        // modes.
        this.callbackManager.onLoadStart();

        // Returns before requestId and startTime are set; the background task creates its own
        // request id.
        if (isFlag64()) {
            LogUtil.i(logTag, StringDecoder.decode("") + positionKey);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    scheduleHighEcpmLoad();
                }
            });
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        if (isFlag1024()) {
            LogUtil.i(logTag, StringDecoder.decode("") + positionKey);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    scheduleBidResponseLoad();
                }
            });
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        startTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfig = PositionConfigs.getConfig(positionKey);
        // With no cached config the request uses the waterfall strategy.
        int bidStrategyType = LoadRequest.STRATEGY_WATERFALL;
        if (positionConfig != null) {
            bidStrategyType = positionConfig.getBidStrategyType();
        }
        LogUtil.i(logTag, StringDecoder.decode("") + getPositionKey() + StringDecoder.decode("") + LoadRequest.strategyName(bidStrategyType));
        // A new id for every plain load. It becomes this.requestId and the key of the state
        // created further down.
        String newRequestId = ReportHelper.newRequestId();
        requestId = newRequestId;
        // Only FLAG_1 loads send the request report and use the SourceGate, duplicate and reuse
        // checks below.
        if (isFlag1()) {
            AdReportInfo info = new AdReportInfo();
            info.setPositionKey(positionKey);
            info.setRequestId(newRequestId);
            ReportHelper.reportRequest(info);
            if (positionConfig != null) {
                vPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPosTypeName = positionConfig.getAdPositionTypeName();
                callbackManager.onConfigLoaded(positionConfig, newRequestId);
                // Set here so any cached loader found below is keyed by the bid key.
                lastLoaderKey = getBidKey();
                if (!TextUtils.isEmpty(vPosId)) {
                    if (SourceGate.getInstance().shouldSkip(vPosId, this)) {
                        LogUtil.w(logTag, this.positionKey + " " + vPosId + StringDecoder.decode(""));
                        long end = System.currentTimeMillis();
                        if ((end - start) > 1728886799378L) {
                            System.out.println((end - start) + "");
                        }
                        return;
                    }
                    LogUtil.w(logTag, this.positionKey + " " + vPosId + StringDecoder.decode(""));
                }
            }
            // Rejects a second FLAG_1 load while one is in progress. The flag stays set until
            // cancelPending or the timeout clears it.
            if (!loadingFlag.compareAndSet(false, true)) {
                LogUtil.e(logTag, StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return;
            }

            // When the chain still has unfinished nodes and its current loader is unshown, not
            // low-ecpm and not expired, the listener is told the ad is loaded and no new request
            // is made. That onAdLoaded runs cancelPending, which clears the loading flag.
            if (!isChainReady()) {
                AdLoader cacheLoader = getCurrentLoader();
                if (cacheLoader != null && !cacheLoader.isShown() && !isLowEcpm(positionConfig, cacheLoader) && !CacheItem.isExpired(cacheLoader)) {
                    LogUtil.e(logTag, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799378L) {
                        System.out.println((end - start) + "");
                    }
                    return;
                }
            }

            // The scene id comes from AdParams, or null without them.
            String sceneId = getConfig() != null ? getConfig().getSceneId() : null;
            callbackManager.setSceneId(sceneId);

            if (positionConfig != null) {
                vPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPosTypeName = positionConfig.getAdPositionTypeName();
                // A usable cached loader becomes the chain at once, marked used.
                AdLoader loader = selectLoader(positionConfig, false);
                if (loader != null && !isLowEcpm(positionConfig, loader)) {
                    attachLoader(positionConfig, loader, newRequestId);
                    // Unless the strategy is custom, a LoadRequest without a ChainCallback is
                    // still sent after attaching the cached loader.
                    if (!LoadRequest.isCustomStrategy(bidStrategyType)) {
                        LoadRequest request = LoadRequest.builder()
                                .setPosId(this.posId)
                                .setPositionKey(this.positionKey)
                                .setAdPositionType(this.adPositionType)
                                .setRequestId(newRequestId)
                                .setEcpm(this.getEcpmFromRule())
                                .setLoadStatus(this.getLoadStatus())
                                .setStrategyType(bidStrategyType).build();
                        LoadDispatcher.getInstance(context).load(request);
                    }
                    long end = System.currentTimeMillis();
                    if ((end - start) > 1728886799378L) {
                        System.out.println((end - start) + "");
                    }
                    return;
                }
            }
        }
        // FLAG_8 with a known config attaches the stored loader and returns. A null loader ends
        // the call with nothing loaded.
        if (isFlag8() && positionConfig != null) {
            vPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPosTypeName = positionConfig.getAdPositionTypeName();
            lastLoaderKey = getBidKey();
            AdLoader cached = this.cachedLoader;
            // The loader stays stored after attaching, so a later FLAG_8 load would attach the
            // same object again.
            if (cached != null) {
                attachCachedLoader(positionConfig, cached);
                LogUtil.w(logTag, this.positionKey + " " + vPosId + StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        // FLAG_128 peeks without marking anything used. If the peeked loader is usable, a cache
        // hit and a load are reported without any request.
        if (isFlag128() && positionConfig != null) {
            vPosId = positionConfig.getVAdPosId();
            AdLoader oldLoader = selectLoader(positionConfig, true);
            if (oldLoader != null && !isLowEcpm(positionConfig, oldLoader)) {
                LogUtil.i(logTag, this.positionKey + " " + vPosId + StringDecoder.decode(""));
                callbackManager.onCacheHit(positionConfig);
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long end = System.currentTimeMillis();
                if ((end - start) > 1728886799378L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
        }

        LogUtil.w(logTag, StringDecoder.decode("") + this.positionKey + StringDecoder.decode(""));
        // Recorded before the request, so ChainCallback can time the config fetch from it.
        getPositionState(newRequestId).setLoadStartTime(SystemClock.uptimeMillis());
        // With no cached config the type sent is 0; ChainCallback sets the real type when the
        // config arrives.
        if (positionConfig != null) {
            adPositionType = positionConfig.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        // The ChainCallback carries newRequestId, so every report and state lookup for this load
        // uses that id. Preload is true only when AdParams asks for it.
        LoadRequest request = LoadRequest.builder()
                .setPosId(this.posId)
                .setPositionKey(this.positionKey)
                .setAdPositionType(this.adPositionType)
                .setRequestId(newRequestId)
                .setEcpm(this.getEcpmFromRule())
                .setLoadStatus(this.getLoadStatus())
                .setStrategyType(bidStrategyType)
                .setCallback(new ChainCallback(this, newRequestId))
                .setPreload(adConfig != null && adConfig.isPreload()).build();
        LoadDispatcher.getInstance(context).load(request);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Null unless loadWithRule stored a rule; the value is passed into LoadRequest and the target
     * ecpm of the report.
     */
    public Double getEcpmFromRule() {
        long start = System.currentTimeMillis();
        RuleConfig rule = this.ruleConfig;
        if (rule == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        Double result = rule.getEcpm();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Called from the background executor; it moves the work back through runOnUiThread.
     */
    private void scheduleHighEcpmLoad() {
        long start = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadHighEcpmInternal();
            }
        });
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Same hop as scheduleHighEcpmLoad, for the stored bid response.
     */
    private void scheduleBidResponseLoad() {
        long start = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBidResponseInternal();
            }
        });
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Feeds the stored response's config item to a new ChainCallback as if a config request had
     * returned. Success goes to onConfigLoaded, and any other outcome to onConfigFailed with code
     * -1 and the item's error message. A missing response or item fails the listener.
     */
    private void loadBidResponseInternal() {
        long start = System.currentTimeMillis();
        LogUtil.i(logTag, StringDecoder.decode(""));
        BidResponse response = this.bidResponse;
        if (response != null && response.getConfigItem() != null) {
            String newRequestId = ReportHelper.newRequestId();
            // The load start is now, so the config report for this mode covers almost no config
            // time.
            getPositionState(newRequestId).setLoadStartTime(SystemClock.uptimeMillis());
            if (this.bidResponse.getConfigItem().isSuccess()) {
                new ChainCallback(this, newRequestId).onConfigLoaded(this.bidResponse.getConfigItem());
            } else {
                new ChainCallback(this, newRequestId).onConfigFailed(-1, this.bidResponse.getConfigItem().errorMsg);
            }
        } else if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Same flow as loadBidResponseInternal, using the item stored by loadHighEcpm.
     */
    private void loadHighEcpmInternal() {
        long start = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String newRequestId = ReportHelper.newRequestId();
            // The load start is the stamp passed to loadHighEcpm, not the current time.
            getPositionState(newRequestId).setLoadStartTime(highEcpmStartTime);
            if (highEcpmItem.isSuccess()) {
                new ChainCallback(this, newRequestId).onConfigLoaded(highEcpmItem);
            } else {
                new ChainCallback(this, newRequestId).onConfigFailed(-1, highEcpmItem.errorMsg);
            }
        } else if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * False when there is no chain; otherwise the chain decides whether it holds this loader.
     */
    public boolean chainAccept(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdChain chain = adChain;
        if (chain != null) {
            boolean result = chain.contains(loader);
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799378L) {
                System.out.println((end - start) + "");
            }
            return result;
        }

        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return false;
    }

    /**
     * Each getCurrentLoader call may rank the cached loaders again while loaderShown is set.
     */
    public boolean isLoaderReady() {
        long start = System.currentTimeMillis();
        boolean result = getCurrentLoader() != null && getCurrentLoader().isReady();
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799378L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Returns the wrapper, so events sent through it also run the manager's bookkeeping.
     */
    public AdEventListener getAdListener() {
        long start = System.currentTimeMillis();
        AdEventListener result = this.listener;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public boolean isFlag256() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_256);
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Null unless loadHighEcpm supplied an item; otherwise the item's bid limit, which may itself
     * be null.
     */
    public Double getBidLimitEcpm() {
        long start = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = this.highEcpmItem;
        if (item == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1728886799377L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        Double result = item.bidLimitEcpm;
        long end = System.currentTimeMillis();
        if ((end - start) > 1728886799377L) {
            System.out.println((end - start) + "");
        }
        return result;
    }
}
