/*
 * Picks a configuration key and tells subscribed listeners which key was chosen. The config comes
 * from the local cache when one exists and from a network request otherwise. subscribe starts one
 * load and queues listeners until it ends. loadConfig chooses the first key in the config's keys
 * list that matches the current region and fills selectedSet from the secondary list. It then
 * either finishes at once or fetches data for that key. After a load finishes, the matching
 * primary keys are fetched on a background thread. The shared state is two flags, requested and
 * completed, plus the listener list, selectedKey and selectedSet.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RemoteConfigManager {

    //存储Key监听者列表
    private final List<KeyListener> listeners = new CopyOnWriteArrayList<>();

    //标记是否已经发起请求以及是否完成获取
    private final AtomicBoolean requested = new AtomicBoolean(false);
    /**
     * Only ever set to true in the shown code, and never reset. Once it is true, subscribe calls
     * new listeners back at once with the current selectedKey instead of queueing them.
     */
    private final AtomicBoolean completed = new AtomicBoolean(false);

    //默认选中的Key
    private String selectedKey = null;
    //存储所有选中的Key
    private final Set<String> selectedSet = new CopyOnWriteArraySet<>();

    //采用静态内部类holder实现的单例，延迟初始化
    public static RemoteConfigManager getInstance() {
        // Each method in this class times its own body in milliseconds and prints the elapsed time
        // only when it exceeds a fixed threshold. Otherwise nothing is printed and the result is
        // returned unchanged.
        long startTime = System.currentTimeMillis();
        //调用内部类holder的get()方法。
        RemoteConfigManager instance = InstanceHolder.get();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    /**
     * Computed once, when the class is initialized, and used as the tag for every log call in this
     * class.
     */
    public static final String TAG = StringDecoder.decode("");

    private RemoteConfigManager() {
    }

    //静态内部类，用于存放单例对象
    public static final class InstanceHolder {
        /**
         * Created by the JVM's class initialization the first time InstanceHolder is touched. That
         * gives one shared instance without explicit locking.
         */
        private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

        private InstanceHolder() {
        }

        public static RemoteConfigManager get() {
            long startTime = System.currentTimeMillis();
            //返回单例对象
            RemoteConfigManager instance = INSTANCE;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728886799451L) {
                System.out.println(cost + "");
            }
            return instance;
        }
    }

    /**
     * Called at most once per subscribe call: either directly from subscribe or from a single
     * notifyListeners pass. The key may be null when no key was chosen or the config request
     * failed.
     */
    public interface KeyListener {
        /**
         * Key选择完成时回调
         *
         * @param usedKey 选中的key，可能为null
         */
        void onKeyReady(String usedKey);
    }

    /**
     * 通过Key获取参数并回调处理
     *
     * @param context   context
     * @param keys      要获取的Key列表
     * @param netRequest 网络请求对象
     * @param message   日志中使用的提示信息
     * @param success   成功回调（可为空）
     * @param error     失败回调（可为空）
     */
    private void fetchData(Context context, List<String> keys, NetRequest netRequest, String message,
                           Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        long startTime = System.currentTimeMillis();
        // A null netRequest means the config came from the cache. In that case a fresh NetRequest
        // is built from the context for this fetch.
        NetRequest request = (netRequest != null ? netRequest : new NetRequest(context));
        // Reads the selectedKey field at the moment of the call. The background extra-key fetch
        // therefore sends whatever key is selected when it runs.
        request.fetch(selectedKey, keys, success, error);
        if (SettingsUtil.isLogEnabled()) {
            Logger.log(TAG,
                    StringDecoder.decode("") + message + StringDecoder.decode("") + selectedKey + StringDecoder.decode("") + JSON.toJSONString(keys));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 处理主 Key 获取成功回调
     *
     * @param context   context
     * @param config    配置对象
     * @param netRequest 网络请求对象
     * @param response  响应数据
     */
    private void handleSuccess(Context context, ConfigResponse config, NetRequest netRequest, JSONObject response) {
        // The response body is not used here. Reaching this callback only means the fetch for the
        // main key ended, and loading then finishes with the current selectedKey.
        long startTime = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode("") + selectedKey);
        completeLoad(selectedKey, context, config, netRequest);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 处理主 Key 获取失败回调
     *
     * @param context   context
     * @param config    配置对象
     * @param netRequest 网络请求对象
     * @param error     错误信息
     */
    private void handleError(Context context, ConfigResponse config, NetRequest netRequest, VolleyError error) {
        // Ends in exactly the same way as handleSuccess. Listeners get selectedKey whether the
        // main-key fetch succeeded or failed.
        long startTime = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode("") + selectedKey);
        completeLoad(selectedKey, context, config, netRequest);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 完成加载并通知监听者
     * @param key       通知给监听者的key
     * @param context   context
     * @param config    配置对象
     * @param netRequest 网络请求对象
     */
    private void completeLoad(String key, Context context, ConfigResponse config, NetRequest netRequest) {
        long startTime = System.currentTimeMillis();
        // completed is set before listeners are notified. A subscribe that runs during
        // notification is answered directly instead of being added to a list that is about to be
        // cleared.
        completed.set(true);
        notifyListeners(key);
        // Runs after the listeners are notified and only schedules the work. Listener callbacks
        // never wait on the extra-key fetch.
        loadExtraKeysAsync(context, config, netRequest);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private void notifyListeners(String key) {
        long startTime = System.currentTimeMillis();
        // Iterates a snapshot of the copy-on-write list. The list is then cleared so that each
        // queued listener receives just this one callback.
        for (KeyListener listener : listeners) {
            listener.onKeyReady(key);
        }
        listeners.clear();
        Logger.log(TAG, StringDecoder.decode("") + key);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private void collectSelectedKeys(ConfigResponse config) {
        long startTime = System.currentTimeMillis();
        // Rebuilt from scratch on every load. Keys from an earlier config do not carry over.
        selectedSet.clear();
        // DEFAULT_VALUE is 0, so this is a non-empty check. Every secondary key that matches the
        // region is kept, not just the first one.
        if (config.secondary != null && config.secondary.size() > DefaultConstants.DEFAULT_VALUE) {
            for (String key : config.secondary) {
                if (MatchUtil.matches(SettingsUtil.getRegion(), key)) {
                    selectedSet.add(key);
                }
            }
        }
        if (SettingsUtil.isLogEnabled()) {
            Logger.log(TAG, StringDecoder.decode("") + JSON.toJSONString(selectedSet));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 处理按Key错误回调
     * @param error 错误信息
     */
    private void handleKeyError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        // The config request itself failed. Loading is marked complete, listeners get null, and a
        // fixed decoded value is written to the cache in place of a response.
        completed.set(true);
        notifyListeners(null);
        CacheStore.save(StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private void resolveKey(Context context, NetRequest netRequest, String response) {
        long startTime = System.currentTimeMillis();
        ConfigResponse config = parseConfig(response);
        // A null parse result, or a config with no keys, primary or secondary list, is treated as
        // empty. Listeners get null and the cache is overwritten with the fixed decoded value.
        if (config == null || (config.keys == null && config.primary == null && config.secondary == null)) {
            completed.set(true);
            notifyListeners(null);
            CacheStore.save(StringDecoder.decode(""));
        } else {
            // The raw response is cached only after loadConfig has started. The next subscribe in
            // a new process can then take the cache path in subscribe.
            loadConfig(context, config, netRequest);
            CacheStore.save(response);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 根据配置内容选择合适的Key
     *
     * @param context   context
     * @param config    配置对象
     * @param netRequest 网络请求对象
     */
    private void loadConfig(Context context, ConfigResponse config, NetRequest netRequest) {
        long startTime = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode(""));
        // Cleared before the search, so the result comes from this config alone and not from an
        // earlier load.
        selectedKey = null;
        if (config.keys != null && config.keys.size() > DefaultConstants.DEFAULT_VALUE) {
            // The first match wins. For example, with keys [a, b, c] where MatchUtil.matches
            // returns true for b and c, selectedKey becomes b and c is ignored here.
            for (String key : config.keys) {
                if (MatchUtil.matches(SettingsUtil.getRegion(), key)) {
                    selectedKey = key;
                    break;
                }
            }
        }
        Logger.log(TAG, StringDecoder.decode("") + selectedKey);
        collectSelectedKeys(config);
        // Offline, listeners are notified with the chosen key, but completed stays false and
        // neither the main-key fetch nor the extra-key load runs.
        if (SettingsUtil.isOffline()) {
            notifyListeners(selectedKey);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728886799452L) {
                System.out.println(cost + "");
            }
            return;
        }
        // isEmpty covers both null and an empty string. No fetch is made, and loading completes
        // with a null key.
        if (TextUtils.isEmpty(selectedKey)) {
            completeLoad(null, context, config, netRequest);
        } else {
            // keys is null here, so only selectedKey is fetched. Both callbacks lead to
            // completeLoad, which makes sure queued listeners are always released.
            fetchData(context, null, netRequest, StringDecoder.decode(""),
                    response -> handleSuccess(context, config, netRequest, response),
                    error -> handleError(context, config, netRequest, error));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private void loadExtraKeysAsync(Context context, ConfigResponse config, NetRequest netRequest) {
        long startTime = System.currentTimeMillis();
        // ThreadUtil.execute receives the whole extra-key load, filtering included, so that work
        // runs off the calling thread.
        ThreadUtil.execute(() -> loadExtraKeys(config, context, netRequest));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载额外的Key参数
     *
     * @param context   context
     * @param config    配置对象
     * @param netRequest 网络请求对象
     */
    private void loadExtraKeys(ConfigResponse config, Context context, NetRequest netRequest) {
        long startTime = System.currentTimeMillis();
        // Returns null when config.primary is null or empty. Otherwise it returns the
        // region-matching primary keys, which may be an empty list.
        List<String> primaryKeys = filterPrimaryKeys(config);
        if (SettingsUtil.isLogEnabled()) {
            Logger.log(TAG, StringDecoder.decode("") + JSON.toJSONString(primaryKeys));
        }
        // The fetch is skipped for both null and empty lists. It passes no callbacks, so its
        // outcome is not observed here.
        if (primaryKeys != null && primaryKeys.size() > DefaultConstants.DEFAULT_VALUE) {
            fetchData(context, primaryKeys, netRequest, StringDecoder.decode(""), null, null);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private List<String> filterPrimaryKeys(ConfigResponse config) {
        long startTime = System.currentTimeMillis();
        List<String> filteredKeys = null;
        if (config.primary != null && config.primary.size() > DefaultConstants.DEFAULT_VALUE) {
            filteredKeys = new ArrayList<>();
            for (String key : config.primary) {
                if (MatchUtil.matches(SettingsUtil.getRegion(), key)) {
                    filteredKeys.add(key);
                }
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
        return filteredKeys;
    }

    /**
     * 外部主动订阅Key选择结果
     *
     * @param context  context
     * @param listener 回调接口，返回可用的Key
     */
    public void subscribe(Context context, KeyListener listener) {
        long startTime = System.currentTimeMillis();
        final String tag = TAG;
        Logger.log(tag, StringDecoder.decode(""));
        // Already loaded: the listener is answered synchronously and is never added to the queue.
        if (completed.get()) {
            Logger.log(tag, StringDecoder.decode("") + selectedKey + StringDecoder.decode(""));
            listener.onKeyReady(selectedKey);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728886799452L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The listener is queued before the requested check, so a load already in flight will
        // still reach it.
        listeners.add(listener);
        // Another subscribe has already started a load, and this listener just waits for that
        // load's notification.
        if (requested.get()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728886799452L) {
                System.out.println(cost + "");
            }
            return;
        }
        // In offline mode requested stays false. Each subscribe made before completion repeats the
        // cache lookup below.
        if (!SettingsUtil.isOffline()) {
            requested.set(true);
        }
        // A readable cache takes priority over the network. Only when parsing yields null is a
        // network request made.
        ConfigResponse config = parseConfig(CacheStore.load());
        if (config != null) {
            if (SettingsUtil.isLogEnabled()) {
                Logger.log(tag, StringDecoder.decode("") + CacheStore.load());
            }
            if (config.keys == null && config.primary == null && config.secondary == null) {
                completed.set(true);
                notifyListeners(null);
            } else {
                // Passing null makes fetchData create its own NetRequest from the context if a
                // main-key fetch is needed.
                loadConfig(context, config, null);
            }
        } else {
            Logger.log(tag, StringDecoder.decode(""));
            // The same NetRequest instance is handed to resolveKey. Later fetches for this load
            // then reuse it rather than building a new one.
            final NetRequest netRequest = new NetRequest(context);
            netRequest.request(
                    response -> resolveKey(context, netRequest, response),
                    error -> handleKeyError(error)
            );
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
    }

    private ConfigResponse parseConfig(String response) {
        long startTime = System.currentTimeMillis();
        ConfigResponse config = ConfigParser.parse(response);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
        return config;
    }

    /**
     * 获取当前选中的 Key
     */
    public String getSelectedKey() {
        long startTime = System.currentTimeMillis();
        // May still be null before a load has finished, when nothing matched, or after a load that
        // produced no config.
        String key = this.selectedKey;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
        return key;
    }

    /**
     * 获取所有选中的 Key
     */
    public Set<String> getSelectedSet() {
        long startTime = System.currentTimeMillis();
        // Returns the live set itself. Callers see later clear and add calls made by
        // collectSelectedKeys.
        Set<String> set = this.selectedSet;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728886799452L) {
            System.out.println(cost + "");
        }
        return set;
    }

}
