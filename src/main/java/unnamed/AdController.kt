/*
 * Wraps an AdPositionManager for one ad position and forwards its load, show and close events to
 * an optional AdEventListener, logging each event through TimingLogger. Before loading, requestAd
 * and load gate bidding positions on checkLoadable, which compares a stored show count with a
 * configured limit and two stored flags. When a reward-video ad is shown, a ShakeListener is
 * registered for gyroscope readings, and the stored show count is incremented. On close, the
 * listener is unregistered and a stored flag is sent to RewardReporter. Almost every other public
 * method is a null-safe delegation to adManager with a fixed fallback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.annotation.NonNull
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import com.yao.guang.adcore.global.AdSourceType
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告位控制器
 * 负责广告的加载、展示以及回调转发
 */
open class AdController @JvmOverloads constructor(
    context: Context,
    @NonNull request: AdRequest,
    params: AdParams? = null,
    callback: AdEventListener? = null,
) : AdMotionCallback{
     var context = context
    var posKey:String? = request.getPositionId()
     /**
      * Shared by onAdLoaded, onAdClosed and onMotion, which write and read boolean entries here;
      * it is declared before adManager so it is already initialized when the anonymous listener
      * below is built.
      */
     var prefs = PrefStore(context, StringDecoder.decode(""))
    /**
     * Passing this as the AdMotionCallback makes sensor readings arrive in onMotion; the listener
     * stays idle until onAdShowed registers it with a SensorManager.
     */
    var shakeListener = ShakeListener.create(context,this)
    @JvmField
    var callback: AdEventListener? = callback
    /**
     * Every event from the manager goes through this object: it logs, may touch prefs or sensors,
     * and then forwards the event to callback.
     */
    var adManager: AdPositionManager? = AdPositionManager(context, request, params,object : AdEventListener {
        override fun onAdLoaded() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            // Clears a boolean in prefs on every load, so a value written by onMotion during an
            // earlier ad does not carry over.
            prefs.putBoolean(StringDecoder.decode(""),false)
            this@AdController.callback?.onAdLoaded()
        }
        override fun onAdFailed(error: String) {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + error)
            this@AdController.callback?.onAdFailed(error)
        }
        // The log tag and message come from one of four branches; only a reward-video show while
        // AdHelper.isVideoEnabled() is true registers sensors and changes the count.
        override fun onAdShowed() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            val tag: String
            val msg: String
            if (adManager != null) {
                if(AdHelper.isVideoEnabled()){
                    val adInfo = adManager!!.getAdInfo()
                    if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                        // 激励视频展示时开始监听晃动
                        val listener = shakeListener
                        // The listener holds its context through a reference that may have been
                        // cleared; in that case registration is skipped, but the count below is
                        // still incremented.
                        if (listener.contextRef?.get() != null) {
                            if (listener.sensorManager == null) {
                                // The SensorManager is fetched lazily and cached on the listener.
                                // A missing system service throws NullPointerException out of
                                // onAdShowed, so callback.onAdShowed is not reached.
                                val systemService = listener.contextRef!!.get()!!.getSystemService(StringDecoder.decode(""))
                                    ?: throw NullPointerException(StringDecoder.decode(""))
                                listener.sensorManager = systemService as SensorManager
                            }
                            // Registers for the default gyroscope at SENSOR_DELAY_NORMAL;
                            // onAdClosed undoes this.
                            listener.sensorManager!!.registerListener(
                                listener,
                                listener.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                SensorManager.SENSOR_DELAY_NORMAL
                            )
                        }
                        // Resets the reward state for each reward-video show.
                        RewardStateStore(context).setState(false)
                        val countPrefs = PrefStore(context, StringDecoder.decode(""))
                        // Read-modify-write of the count under AdHelper.showCountKey(), the key
                        // checkLoadable reads as currentCount; a stored 2 becomes 3 and is logged
                        // with the message.
                        val showCount = countPrefs.getInt(AdHelper.showCountKey())
                        val newCount = showCount + 1
                        countPrefs.putInt(AdHelper.showCountKey(), newCount)
                        msg = StringDecoder.decode("") + newCount
                        tag = StringDecoder.decode("")
                    } else {
                        tag = StringDecoder.decode("")
                        msg = StringDecoder.decode("")
                    }
                } else {
                    tag = StringDecoder.decode("")
                    msg = StringDecoder.decode("")
                }
            } else {
                tag = StringDecoder.decode("")
                msg = StringDecoder.decode("")
            }
            TimingLogger.log(tag, msg)
            this@AdController.callback?.onAdShowed()
        }
        override fun onAdClosed() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))

            // Sensor cleanup and reward reporting happen only for a reward-video ad while video is
            // enabled; other ad types log nothing extra here.
            if (adManager!=null){
                if(AdHelper.isVideoEnabled()){
                    val adInfo = adManager!!.getAdInfo()
                    if (adInfo != null) {
                        if (adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO ) {
                            // 停止监听晃动
                            val listener = shakeListener
                            val sensorManager = listener.sensorManager
                            // Nulling sensorManager after unregistering makes the next reward show
                            // fetch it again. A null value means nothing was registered, so there
                            // is nothing to undo.
                            if (sensorManager != null) {
                                sensorManager.unregisterListener(listener)
                                listener.sensorManager = null
                            }
                            // Defaults to false when the entry was never written; onMotion writes
                            // true into prefs when motion is reported.
                            val hasSkipFlag = prefs.getBoolean(StringDecoder.decode(""), false)

                            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + hasSkipFlag)
                            // The stored flag is passed as the fourth argument of the report; the
                            // other arguments are constants or null.
                            RewardReporter(context).report(false, null, false, hasSkipFlag, false, true, null, null)
                        }
                    }
                }else{
                    TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }else{
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            this@AdController.callback?.onAdClosed()
        }
        override fun onAdClicked() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onAdClicked()
        }
        override fun onRewardFinish() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onRewardFinish()
        }
        override fun onVideoFinish() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onVideoFinish()
        }
        override fun onSkippedVideo() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onSkippedVideo()
        }
        override fun onAdShowFailed() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onAdShowFailed()
        }
        override fun onAdShowFailed(error: AdError?) {
            val tag: String
            val msg: String
            // A null error still produces a log line and is forwarded as null to callback.
            if (error != null) {
                msg = StringDecoder.decode("") + error.getErrorMessage()
                tag = StringDecoder.decode("")
            } else {
                tag = StringDecoder.decode("")
                msg = StringDecoder.decode("")
            }
            TimingLogger.log(tag, msg)
            this@AdController.callback?.onAdShowFailed(error)
        }

        override fun onStimulateSuccess() {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            this@AdController.callback?.onStimulateSuccess()
        }
    })

    /**
     * 请求广告
     */
    open fun requestAd() {
        // 广告能否加载的判断
        if (context != null && adManager!=null){
            // When video is disabled, the limit check is skipped and loading always proceeds.
            if(AdHelper.isVideoEnabled()){
                val loadable = checkLoadable()
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + AdHelper.isBiddingPos(posKey))
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loadable)
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + posKey)

                // Only bidding positions are blocked by the limit. The failure path runs inside
                // callback?.let, so with no callback set, a blocked request neither loads, fails,
                // nor calls reportStatus.
                if (AdHelper.isBiddingPos(posKey) && !loadable) {
                    callback?.let {
                        it.onAdFailed(StringDecoder.decode(""))
                        reportStatus()
                    }
                } else {
                    adManager?.loadFlags128()
                }
            }else{
                adManager?.loadFlags128()
            }
        }

    }
    /**
     * 检查广告是否可加载
     * @return true-可以加载，false-不可加载
     */
    fun checkLoadable(): Boolean {
        // Checks run in a fixed order: the blocking flag beats the always-on flag, which beats the
        // count limit.
        val limitPrefs = PrefStore(context, StringDecoder.decode(""))
        // 展示次数上限
        val rewardShowLimit = limitPrefs.getInt(StringDecoder.decode(""))

        // 已展示次数
        val currentCount = limitPrefs.getInt(AdHelper.showCountKey())
        val isBlocked = limitPrefs.getFlag(StringDecoder.decode(""))
        val isAlwaysOn = limitPrefs.getFlag(StringDecoder.decode(""))

        if (isBlocked){
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            return false
        }
        if (isAlwaysOn) {
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            return true
        }
        val tag = StringDecoder.decode("")
        // A limit of zero or less, including the value getInt gives for a missing entry, means no
        // limit.
        if (rewardShowLimit <= 0) {
            TimingLogger.log(tag, StringDecoder.decode(""))
            return true
        }
        // With a limit of 3, a count of 2 passes and a count of 3 falls through to false.
        if (currentCount < rewardShowLimit){
            TimingLogger.log(tag, StringDecoder.decode(""))
            return true
        }
        // 不满足加载的条件
        TimingLogger.log(tag, StringDecoder.decode(""))
        return false
    }
    /**
     * 显示广告
     */
    open fun show(activity: Activity?, index: Int) {
        // The index is passed through to the manager unchanged; showDefault uses -1.
        adManager?.showWithPosition(activity, index)
    }
    /**
     * 显示广告
     */
    open fun showDefault(activity: Activity?) {
        show(activity, -1)
    }
    open fun getLoaderInfo(): AdInfo? {
        // Returns null when either the manager or its current loader is missing.
        if (adManager!=null && adManager!!.getCurrentLoader() !=null) {
            return adManager!!.getCurrentLoader()!!.getAdInfo()
        }
        return null
    }
    /**
     * Applies the same gate as requestAd but starts the manager's normal load instead of
     * loadFlags128.
     */
    open fun load() {
        if (context != null && adManager != null) {
            if (AdHelper.isVideoEnabled()) {
                val loadable = checkLoadable()
                val isBidding = AdHelper.isBiddingPos(posKey)
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + isBidding)
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loadable)
                TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + posKey)

                if (isBidding && !loadable) {
                    callback?.let {
                        it.onAdFailed(StringDecoder.decode(""))
                        reportStatus()
                    }
                } else {
                    adManager?.startNormalLoad()
                }
            } else {
                adManager?.startNormalLoad()
            }
        }
    }
    /**
     * Forwards the ecpm config item and the two timestamps to the manager's high-ecpm load.
     */
    open fun updateEcpmRange(highEcpmPositionItem: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?, startStamp: Long, endStamp: Long) {
        adManager?.loadHighEcpm(highEcpmPositionItem, startStamp, endStamp)
    }
    open fun resumeAd() {
        adManager?.showToast()
    }

    open fun pauseAd() {
        adManager?.notifyLoadFinish()
    }

    open fun setRequestId(requestId: String?) {
        adManager?.incrementShowCount(requestId)
    }

    open fun getPosTypeName(): String? {
        return adManager?.getAdPosType()

    }
    open fun isLoaded(): Boolean {
        return adManager?.isLoaded() ?: false
    }

    open fun isReady(): Boolean {
        // Returns the manager's isDestroyed result, and false when there is no manager.
        return adManager?.isDestroyed() ?: false
    }

    open fun getLog() : String?{
        return adManager?.getLog()
    }
    open fun appendLog(str : String?):String?{
        return adManager?.appendLog(str)
    }
    open fun doReport(requestId: String?) {
        adManager?.doReport(requestId)
    }
    open fun release() {
        adManager?.loadFlag32()
    }
    open fun reset() {
        adManager?.loadFlag2()
    }

    open fun getEcpm():Double? {
        val manager = adManager
        // Falls back to 0.0 only when there is no manager; otherwise the manager's value is
        // returned as-is.
        return if (manager != null) manager.getEcpmFromRule() else 0.0
    }

    open fun getStats():CallbackSnapshot?{
        return adManager?.getReportInfo()
    }
    open fun stopPlayback() {
        adManager?.clearFlag16()
    }
    open fun getAdId(): String? {
        return adManager?.getPositionKey()

    }
    open fun getChainLength(): Int {
        return adManager?.getChainLength() ?: 0
    }

    open fun getPriority(requestId: String?): Int {
        return adManager?.getFailCount(requestId) ?: 0
    }

    open fun getConfigValue(key: String?): String? {
        return adManager?.getStrategyLog(key)
    }

    open fun getAdType():String? {
        return adManager?.getVPosIdValue()
    }

    /**
     * 记录当前的加载限制配置与已展示次数
     */
    fun reportStatus() {
        // Records the limit inputs after a blocked load. The limit here is read from the settings
        // JSON, while checkLoadable reads its limit from PrefStore, so the two can differ.
        try {
            val prefs = PrefStore(context, StringDecoder.decode(""))
            val json = AdHelper.getSettingsJson(context)
            // Missing keys fall back to "", 0 or false through the opt getters; a malformed JSON
            // string throws JSONException, which the catch below prints while nothing is stored.
            val jsonObject = JSONObject(json)
            val cloudId = jsonObject.optString(StringDecoder.decode(""), "")
            val pgm = jsonObject.optString(StringDecoder.decode(""), "")
            val versionCode = jsonObject.optInt(StringDecoder.decode(""), 0)
            val mixKey = jsonObject.optBoolean(StringDecoder.decode(""), false)
            val mockKey = jsonObject.optBoolean(StringDecoder.decode(""), false)
            val rewardShowLimit = jsonObject.optInt(StringDecoder.decode(""), 0)

            // Reads the same show-count key that onAdShowed increments.
            val currentCount = prefs.getInt(AdHelper.showCountKey())

            val reportJson = JSONObject().apply {
                put(StringDecoder.decode(""), cloudId)
                put(StringDecoder.decode(""), pgm)
                put(StringDecoder.decode(""), versionCode)
                put(StringDecoder.decode(""), mixKey)
                put(StringDecoder.decode(""), mockKey)
                put(StringDecoder.decode(""), rewardShowLimit)
                put(StringDecoder.decode(""), currentCount)
            }
            // Stores the assembled snapshot through SettingsUtil and then logs it.
            SettingsUtil.putJson(StringDecoder.decode(""), reportJson)
            TimingLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + reportJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    open fun onAdClosedInternal() {
        adManager?.onAdClosedInternal()
    }
    open fun setLoader(adLoader: AdLoader?) {
        adManager?.setCachedLoader(adLoader)
    }
    open fun setCallback(callback: AdEventListener?) {
        this.callback = callback
    }
    open fun getCallback(): AdEventListener? = callback
    open fun getAdTag(): String? {
        return adManager?.getAdPosTypeStr()
    }
    open fun getBidKey() :String?{
        return adManager?.getBidKey()
    }
    override fun onMotion(x: Int, y: Int, z: Int) {
        // The three axis values are formatted into one string for the log.
        val motion = String.format(StringDecoder.decode(""), x, y, z)
        TimingLogger.log(StringDecoder.decode(""), motion)
        // Writes true into prefs on each callback; onAdLoaded clears a boolean there, and
        // onAdClosed reads one into the reward report.
        prefs.putBoolean(StringDecoder.decode(""),true)
    }
    open fun isFinished(): Boolean {
        return adManager?.isFlag32() ?: false
    }

    open fun isPreloaded(): Boolean {
        return adManager?.isFlag1() ?: false
    }
    open fun isPlaying(): Boolean {
        return adManager?.isFlagBid() ?: false
    }
    open fun isExpired(): Boolean {
        return adManager?.canFallback() ?: false
    }
    open fun isEnabled(): Boolean {
        return adManager?.isFlag16() ?: false
    }
    open fun isLoading(): Boolean {
        return adManager?.isFlag64() ?: false
    }
    open fun isCoolingDown(): Boolean {
        return adManager?.isLoaderReady() ?: false
    }
    open fun isShowable(): Boolean {
        return adManager?.isFlag8() ?: false
    }
    open fun isFlag2(): Boolean {
        return adManager?.isFlag2() ?: false
    }
    open fun isChainReady(): Boolean {
        // Unlike the other flag getters, this one returns true when there is no manager.
        return adManager?.isChainReady() ?: true
    }
    open fun getLastLoaderKey(): String? {
        return adManager?.getLastLoaderKey()
    }
    open fun resetCount() {
        adManager?.resetCounts()
    }
    open fun getConfig(): AdParams? {
        return adManager?.getConfig()
    }

    open fun getAdPositionType(): Int {
        // Returns 0 when there is no manager.
        return adManager?.getAdPositionType() ?: 0
    }
    open fun getLoader(): AdLoader? {
        return adManager?.getCurrentLoader()
    }
    open fun incrementFailCount(requestId: String?) {
        adManager?.incrementFailCount(requestId)
    }
}
