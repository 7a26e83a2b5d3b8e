/*
 * Chooses which cached ad loader should replace or beat a competing loader for an ad position,
 * drawing candidates from four caches reached through AdCacheRegistry: spare, video, history and
 * temp. Each cache is consulted only when its own switch or position config allows it, and
 * candidates are compared by eCPM with ties broken by a state priority. compareAndSelect returns a
 * single winner, selectLoaders also returns a runner-up, and collectCachedItems lists all eligible
 * cached entries in sorted order. A winner is marked used unless the caller asks for auto release.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Static utility for managing AdLoader lifecycle and cache selection.
 */
public class LoaderSelector {

    /**
     * Select AdLoader with higher price between two AdLoaders
     */
    private static AdLoader pickHigherPrice(AdLoader one, AdLoader other) {
        long _s=System.currentTimeMillis();
        if (other == null) { long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return one;
        } else if (one != null) {
            // Uses strict less-than, so on equal eCPM the first argument wins; a null argument
            // simply yields the other one, and two nulls yield null.
            if (one.getEcpm() < other.getEcpm()) { long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return other;
            } else { long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return one; }
        } else { long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return other; }
    }

    /**
     * Wraps every non-null loader into the target collection; a null varargs array, which is what
     * a disabled cache produces, adds nothing.
     */
    private static void addWrappers(Collection<LoaderWrapper> loaderWrappers, AdLoader... loaders) {
        long _s=System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader
                    : loaders) {
                if (loader != null) {
                    // When the target is a TreeSet, a wrapper that compares equal to one already
                    // present is not added, so duplicates collapse under LoaderWrapper's ordering.
                    loaderWrappers.add(new LoaderWrapper(loader));
                }
            }
        }
        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}
    }

    /**
     * Picks the best cached loader for the position and marks it as used.
     */
    public static AdLoader selectLoader(String adPosId, AdPositionManager adPositionManager, AdLoader pkAdLoader, boolean frontPos) {
        long _s=System.currentTimeMillis();
        // Passes autoRelease as false, so any loader returned here has already had markUsed called
        // on it.
        AdLoader selected = compareAndSelect(adPosId, adPositionManager, pkAdLoader, frontPos, false);
        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return selected;
    }

    /**
     * Copies only the loader of each cache item into a new LoaderItem; a null or empty set leaves
     * the list unchanged.
     */
    private static void addItems(List<LoaderItem> items, Set<CacheItem> cacheItems) {
        long _s=System.currentTimeMillis();
        if (cacheItems != null && cacheItems.size() != 0) {
            for (CacheItem cacheItem : cacheItems) {
                items.add(new LoaderItem(cacheItem.loader));
            }
        }
        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}
    }

    /**
     * Picks the highest-priced cached loader and returns it only if it beats the given loader.
     */
    public static AdLoader compareAndSelect(String adPosId, AdPositionManager adPositionManager, AdLoader pkAdLoader, boolean frontPos, boolean autoRelease) {
        long _s=System.currentTimeMillis();
        // A price of -1 stands for "no competitor", so any cached loader with a non-negative eCPM
        // clears the price check when pkAdLoader is null.
        double pkPrice = -1.0;
        if (pkAdLoader != null) {
            pkPrice = pkAdLoader.getEcpm();
        }

        // The config may be null; the history-cache gate below then evaluates false, and the null
        // is passed on to the spare and temp gates.
        PositionConfigBean positionConfigBean = PositionConfigs.getConfig(adPosId);

        AdLoader spareAdLoader;
        AdLoader historyAdLoader;
        AdLoader videoAdLoader;
        AdLoader tempAdLoader;

        // Each cache is keyed by a different string taken from the position manager, so the four
        // lookups are not interchangeable.
        String bidKey = adPositionManager.getBidKey();
        String spareKey = adPositionManager.getAdPosTypeStr();
        String videoKey = adPositionManager.getAdPosTypeString();
        String tempKey = adPositionManager.getPositionTypeString();
        String tag = adPositionManager.getLogTagValue();

        if (AdSwitch.getInstance().isAutoUpEnabled(adPosId, positionConfigBean)) {
            LogUtil.log(tag, LogMessages.decode(""));
            // The spare cache is consulted only when auto-up is enabled for this position;
            // otherwise it contributes null and drops out of the comparison.
            spareAdLoader = AdCacheRegistry.getSpareCache().pickSpareLoader(spareKey, pkAdLoader, frontPos, true);
            if (spareAdLoader != null) {
                LogUtil.log(tag, LogMessages.decode("") + spareAdLoader.getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + spareAdLoader.getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            spareAdLoader = null;
        }

        //video
        if (FeatureSwitch.isStandbyEnabled()) {
            LogUtil.log(tag, LogMessages.decode(""));
            // The video cache receives both this position id and the manager's v-position id,
            // along with the competing loader and front-position flag.
            videoAdLoader = AdCacheRegistry.getVideoCache().pickVideoLoader(videoKey, adPosId, adPositionManager.getVPosIdValue(), pkAdLoader, frontPos, true);
            if (videoAdLoader != null) {
                LogUtil.log(tag, LogMessages.decode("") + videoAdLoader.getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + videoAdLoader.getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            videoAdLoader = null;
        }

        //Cache
        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            LogUtil.log(tag, LogMessages.decode(""));
            // The history cache is used only when a config exists and enables caching, and it is
            // looked up by the bid key.
            historyAdLoader = AdCacheRegistry.getHistoryCache().pickHistoryLoader(
                    bidKey, pkAdLoader, frontPos, true);
            if (historyAdLoader != null) {
                LogUtil.log(tag, LogMessages.decode("") + historyAdLoader.getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + historyAdLoader.getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            historyAdLoader = null;
        }

        if (SourceGate.getInstance().isDefaultPricePosition(adPosId, positionConfigBean)) {
            LogUtil.log(tag, LogMessages.decode(""));
            // The temp cache is consulted only for positions that SourceGate reports as
            // default-price positions.
            tempAdLoader = AdCacheRegistry.getTempCache().pickTempLoader(
                    tempKey, pkAdLoader, frontPos);
            if (tempAdLoader != null) {
                LogUtil.log(tag, LogMessages.decode("") + tempAdLoader.getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + tempAdLoader.getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            tempAdLoader = null;
        }

        // Nesting fixes tie precedence: with all four priced 2.0, temp beats video, then spare
        // beats that, then history wins, so on ties history beats spare, which beats temp, which
        // beats video.
        AdLoader maxAdLoader = pickHigherPrice(historyAdLoader, pickHigherPrice(spareAdLoader, pickHigherPrice(tempAdLoader, videoAdLoader)));

        if (maxAdLoader != null) {
            // If a cache hands back the very object being competed against, there is nothing to
            // replace and null is returned.
            if (maxAdLoader == pkAdLoader) {
                LogUtil.log(tag, LogMessages.decode(""));
                long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return null;
            }
            double maxPrice = maxAdLoader.getEcpm();
            LogUtil.log(tag, LogMessages.decode("") + maxAdLoader.getDescription() + LogMessages.decode("")
                    + maxAdLoader.getAdPosId() + LogMessages.decode("")
                    + maxPrice);
            // For a front position whose current loader is replaceable, the price checks are
            // skipped and the cached maximum is accepted even if it is cheaper.
            if (frontPos && pkAdLoader != null && LoaderFlags.isReplaceable(pkAdLoader)) {
                LogUtil.log(tag, LogMessages.decode("")
                        + maxPrice);
            } else {
                // Example: cached max 3.0 against competitor 5.0 returns null; against 2.0 it
                // falls through and wins.
                if (maxPrice < pkPrice) {
                    LogUtil.log(tag, LogMessages.decode("") + maxPrice + LogMessages.decode("")
                            + pkPrice + LogMessages.decode(""));

                    long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return null;
                } else if (maxPrice == pkPrice) {
                    // On an exact price tie the competitor keeps its place unless the cached
                    // loader's priority is strictly higher, e.g. cached 10 against competitor 9
                    // wins, while 10 against 10 returns null.
                    int maxPriority = getPriority(maxAdLoader);
                    int pkPriority = getPriority(pkAdLoader);
                    if (pkPriority >= maxPriority) {
                        LogUtil.log(tag, LogMessages.decode("") + maxPrice + LogMessages.decode("")
                                + maxAdLoader.getAdPosId() + LogMessages.decode("")
                                + pkAdLoader.getAdPosId() + LogMessages.decode(""));

                        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return null;
                    }
                }
            }
            // Marking used is skipped when autoRelease is set, leaving that step to the caller.
            if (!autoRelease) {
                maxAdLoader.markUsed();
            }
            long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return maxAdLoader;
        } else {
            // All enabled caches came up empty, or every cache was disabled.
            long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return null;
        }
    }

    /**
     * Ranks a loader for breaking price ties; the higher value wins.
     *
     * @param adLoader AdLoader
     * @return return priority
     */
    private static int getPriority(@Nullable AdLoader adLoader) {
        long _s=System.currentTimeMillis();
        // return lowest priority
        if (adLoader == null) { long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return -1; }
        // A non-null loader whose expired state falls through every branch below keeps 0.
        int priority = 0;
        boolean waitingLoad = adLoader.isWaitingLoad();
        boolean waterfall = adLoader.isWaterfall();
        boolean available = adLoader.isAvailable();
        boolean expired = adLoader.isExpired();
        // True for a loader that is expired and in none of the other three states, which ranks it
        // just below a fresh one.
        boolean expiredOnly = expired && !waitingLoad && !waterfall && !available;
        // Order matters: an unexpired loader scores 10 whatever its other flags; an expired loader
        // that is also waiting scores 8 even if it is waterfall or available, and an expired
        // waterfall loader scores 7 even if available.
        if (!adLoader.isExpired()) {
            priority = 10;
        } else if (expiredOnly) {
            priority = 9;
        } else if (waitingLoad) {
            priority = 8;
        } else if (waterfall) {
            priority = 7;
        } else if (available) {
            priority = 6;
        }
        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return priority;
    }

    /**
     * Lists the loaders of every eligible cache entry for a position, using the same gates as the
     * selection methods, without choosing or marking any of them.
     */
    public static List<LoaderItem> collectCachedItems(@NonNull String positionId, int adPositionType) {
        long _s=System.currentTimeMillis();
        PositionConfigBean bean = PositionConfigs.getConfig(positionId);
        // Falls back to the position id itself when there is no config or its v-position id is
        // empty, so the history lookup always has a key.
        String vPositionId = bean != null ? bean.getVAdPosId() : null;
        if (TextUtils.isEmpty(vPositionId)) {
            vPositionId = positionId;
        }

        // The spare, temp and video caches are keyed by the numeric position type rendered as a
        // string.
        String positionType = String.valueOf(adPositionType);

        List<LoaderItem> loaders = new ArrayList<>();
        boolean spareAutoUp = AdSwitch.getInstance().isAutoUpEnabled(positionId, bean);
        // Unlike the selection methods, the video cache here also requires that standby is not
        // closed for this specific position.
        boolean standbyOn = FeatureSwitch.isStandbyEnabled()
                && !FeatureSwitch.getInstance().isStandbyClosed(positionId);
        boolean cacheAutoUp = bean != null && bean.isEnableCache();
        boolean defaultPricePosition = SourceGate.getInstance().isDefaultPricePosition(positionId, bean);

        // Items are appended cache by cache; the order only matters until the sort below reorders
        // them.
        if (cacheAutoUp) {
            addItems(loaders, AdCacheRegistry.getHistoryCache().getHistoryItems(vPositionId, true));
        }
        if (spareAutoUp) {
            addItems(loaders, AdCacheRegistry.getSpareCache().getSpareItems(positionType, true));
        }
        if (defaultPricePosition) {
            addItems(loaders, AdCacheRegistry.getTempCache().getTempItems(positionType, true));
        }

        if (standbyOn) {
            addItems(loaders, AdCacheRegistry.getVideoCache().getVideoItems(positionType, true));
        }
        // Final ordering comes entirely from LoaderItemComparator, so the insertion order above
        // does not decide the result.
        Collections.sort(loaders, new LoaderItemComparator());

        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return loaders;
    }

    /**
     * Picks the best cached loader and a surplus one; index 0 holds the winner, index 1 the surplus.
     */
    public static AdLoader[] selectLoaders(String adPosId, AdPositionManager adPositionManager, AdLoader pkAdLoader, boolean frontPos, boolean autoRelease) {
        long _s=System.currentTimeMillis();
        // Same sentinel as in compareAndSelect: with no competitor, the price checks below pass
        // for any cached loader priced at -1 or more.
        double pkPrice = -1.0;
        if (pkAdLoader != null) {
            pkPrice = pkAdLoader.getEcpm();
        }

        PositionConfigBean positionConfigBean = PositionConfigs.getConfig(adPosId);

        AdLoader[] spareAdLoader;
        AdLoader[] historyAdLoader;
        AdLoader[] videoAdLoader;
        AdLoader[] tempAdLoader;

        String bidKey = adPositionManager.getBidKey();
        String spareKey = adPositionManager.getAdPosTypeStr();
        String videoKey = adPositionManager.getAdPosTypeString();
        String tempKey = adPositionManager.getPositionTypeString();
        String tag = adPositionManager.getLogTagValue();

        if (AdSwitch.getInstance().isAutoUpEnabled(adPosId, positionConfigBean)) {
            LogUtil.log(tag, LogMessages.decode(""));
            // These picks return arrays; only element 0 is logged, but every non-null element is
            // ranked below.
            spareAdLoader = AdCacheRegistry.getSpareCache().pickSpareLoaders(spareKey, pkAdLoader, frontPos);
            if (spareAdLoader != null && spareAdLoader[0] != null) {
                LogUtil.log(tag, LogMessages.decode("") + spareAdLoader[0].getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + spareAdLoader[0].getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            spareAdLoader = null;
        }

        //video
        if (FeatureSwitch.isStandbyEnabled()) {
            LogUtil.log(tag, LogMessages.decode(""));
            videoAdLoader = AdCacheRegistry.getVideoCache().pickVideoLoaders(videoKey, adPosId, adPositionManager.getVPosIdValue(), pkAdLoader, frontPos);
            if (videoAdLoader != null && videoAdLoader[0] != null) {
                LogUtil.log(tag, LogMessages.decode("") + videoAdLoader[0].getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + videoAdLoader[0].getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            videoAdLoader = null;
        }

        //Cache
        if (positionConfigBean != null && positionConfigBean.isEnableCache()) {
            LogUtil.log(tag, LogMessages.decode(""));
            historyAdLoader = AdCacheRegistry.getHistoryCache().pickHistoryLoaders(
                    bidKey, pkAdLoader, frontPos);
            if (historyAdLoader != null && historyAdLoader[0] != null) {
                LogUtil.log(tag, LogMessages.decode("") + historyAdLoader[0].getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + historyAdLoader[0].getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            historyAdLoader = null;
        }

        if (SourceGate.getInstance().isDefaultPricePosition(adPosId, positionConfigBean)) {
            LogUtil.log(tag, LogMessages.decode(""));
            tempAdLoader = AdCacheRegistry.getTempCache().pickTempLoaders(
                    tempKey, pkAdLoader, frontPos);
            if (tempAdLoader != null && tempAdLoader[0] != null) {
                LogUtil.log(tag, LogMessages.decode("") + tempAdLoader[0].getAdPosId());
                LogUtil.log(tag, LogMessages.decode("") + tempAdLoader[0].getEcpm());
            } else {
                LogUtil.log(tag, LogMessages.decode(""));
            }
        } else {
            LogUtil.log(tag, LogMessages.decode(""));
            tempAdLoader = null;
        }

        // All candidates from the four caches are pooled into one sorted set instead of being
        // compared pairwise, so each cache's extra entries can become the surplus.
        NavigableSet<LoaderWrapper> rankedLoaders = new TreeSet<>();
        addWrappers(rankedLoaders, historyAdLoader);
        addWrappers(rankedLoaders, spareAdLoader);
        addWrappers(rankedLoaders, tempAdLoader);
        addWrappers(rankedLoaders, videoAdLoader);
        LoaderWrapper maxWrapper = null;
        if (!rankedLoaders.isEmpty()) {
            // The first element under LoaderWrapper's ordering is taken as the best candidate.
            maxWrapper = rankedLoaders.first();
        }

        AdLoader maxAdLoader = null;
        if (maxWrapper != null) {
            maxAdLoader = maxWrapper.loader;
        }
        // The competitor joins the set only after the maximum is fixed, so it can become the
        // surplus but never the maximum.
        addWrappers(rankedLoaders, pkAdLoader);
        AdLoader surplusLoader = null;
        // At least two wrappers are needed, since the maximum itself is always skipped.
        if (maxWrapper != null && rankedLoaders.size() > 1) {
            // first other loader that neither outbids the max nor is rejected becomes the surplus
            for (LoaderWrapper wrapper : rankedLoaders) {
                if (wrapper == null || maxWrapper.equals(wrapper)) {
                    continue;
                }
                // A candidate with a null loader, or when the maximum's loader is null, is not
                // treated as outbidding, so only the conflict check can reject it.
                if (!(maxWrapper.loader != null && wrapper.loader != null
                        && maxWrapper.loader.getEcpm() < wrapper.loader.getEcpm())
                        && !LoaderDecisions.isConflicting(tag, maxWrapper.loader, wrapper.loader)) {
                    surplusLoader = wrapper.loader;
                    break;
                }
            }
        }

        // Index 0 stays null unless a cached loader beats the competitor; index 1 may be set even
        // when index 0 is not.
        AdLoader[] result = new AdLoader[2];
        result[1] = surplusLoader;

        if (maxAdLoader != null) {
            // The surplus already chosen is still returned, with no winner.
            if (maxAdLoader == pkAdLoader) {
                LogUtil.log(tag, LogMessages.decode(""));
                long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return result;
            }
            double maxPrice = maxAdLoader.getEcpm();
            LogUtil.log(tag, LogMessages.decode("") + maxAdLoader.getDescription() + LogMessages.decode("")
                    + maxAdLoader.getAdPosId() + LogMessages.decode("")
                    + maxPrice);
            // As in compareAndSelect, a replaceable competitor at a front position is displaced
            // without any price comparison.
            if (frontPos && pkAdLoader != null && LoaderFlags.isReplaceable(pkAdLoader)) {
                LogUtil.log(tag, LogMessages.decode("")
                        + maxPrice);
            } else {
                if (maxPrice < pkPrice) {
                    LogUtil.log(tag, LogMessages.decode("") + maxPrice + LogMessages.decode("")
                            + pkPrice + LogMessages.decode(""));
                    // When the cached maximum loses on price, it replaces the surplus found above,
                    // provided it does not conflict with the competitor.
                    if (!LoaderDecisions.isConflicting(tag, pkAdLoader, maxAdLoader)) {
                        result[1] = maxAdLoader;
                    }
                    long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return result;
                } else if (maxPrice == pkPrice) {
                    int maxPriority = getPriority(maxAdLoader);
                    int pkPriority = getPriority(pkAdLoader);
                    // On a price tie the competitor wins unless the cached loader's priority is
                    // strictly higher; the losing maximum may then become the surplus.
                    if (pkPriority >= maxPriority) {
                        LogUtil.log(tag, LogMessages.decode("") + maxPrice + LogMessages.decode("")
                                + maxAdLoader.getAdPosId() + LogMessages.decode("")
                                + pkAdLoader.getAdPosId() + LogMessages.decode(""));
                        if (!LoaderDecisions.isConflicting(tag, pkAdLoader, maxAdLoader)) {
                            result[1] = maxAdLoader;
                        }
                        long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return result;
                    }
                }
            }
            if (!autoRelease) {
                maxAdLoader.markUsed();
            }
            // The winner goes into index 0 only after passing every check, next to the surplus
            // found earlier.
            result[0] = maxAdLoader;
            long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return result;
        } else {
            // No cache produced a candidate, so both slots are null unless the surplus search ran,
            // which it cannot without a maximum.
            long _e=System.currentTimeMillis()-_s;if(_e>1728886799301L){System.out.println(_e+"");}return result;
        }
    }
}
