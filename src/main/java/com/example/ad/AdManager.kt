/*
 * Process-wide ad and VIP state. VIP comes only from a key that VipKeyManager verifies for this
 * device with an unexpired date on an untampered device, or from an expiry granted by the cloud
 * server (applyCloudVipIfNewer). The key is stored as code, expiry and signature and verified again
 * on every load and every foreground; the cloud grant lives in memory and is renewed by the sync at
 * start. Non-VIP users get the rewarded AdsBitvex overlay (adState Showing) after a few song changes
 * or a return from the background, at most MAX_DAILY_ADS times a local day.
 */
package com.example.ad

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.example.BuildConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.LocalDate
import java.util.UUID

class AdManager private constructor(private val context: Context) {

    companion object {
        const val MAX_DAILY_ADS = 2
        private const val SONG_CHANGES_PER_AD = 4
        private const val BACKGROUND_GAP_MS = 5 * 60_000L
        private const val PREFS = "ad_manager"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_VIP_CODE = "vip_code"
        private const val KEY_VIP_EXPIRY = "vip_expiry"
        private const val KEY_VIP_SIGNATURE = "vip_signature"
        private const val KEY_AD_DAY = "ad_day"
        private const val KEY_AD_COUNT = "ad_count"
        private const val KEY_LIMIT_DAY = "ad_limit_day"

        @Volatile
        private var INSTANCE: AdManager? = null

        fun getInstance(context: Context): AdManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AdManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /** Outcome of a key activation; only ACTIVATED sets VIP. */
    enum class VipKeyResult { ACTIVATED, INVALID, EXPIRED, TAMPERED }

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Stable per install; VIP keys are issued for it (lower-cased by VipKeyManager). */
    @SuppressLint("HardwareIds")
    val deviceId: String = prefs.getString(KEY_DEVICE_ID, null) ?: (
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        ).also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }

    private val _adState = MutableStateFlow<AdState>(AdState.Idle)
    val adState: StateFlow<AdState> = _adState.asStateFlow()

    private val _isVip = MutableStateFlow(false)
    val isVip: StateFlow<Boolean> = _isVip.asStateFlow()

    /** Expiry of the active VIP in epoch ms, 0 when not VIP. */
    private val _vipExpiresAt = MutableStateFlow(0L)
    val vipExpiresAt: StateFlow<Long> = _vipExpiresAt.asStateFlow()

    private val _dailyAdCount = MutableStateFlow(0)
    val dailyAdCount: StateFlow<Int> = _dailyAdCount.asStateFlow()

    private var cloudVipExpiresAt = 0L
    private var songChangesSinceAd = 0
    private var backgroundedAt = 0L

    init {
        refreshVipState()
        refreshDailyCount()
    }

    fun getAppId(): String = BuildConfig.ADSBITVEX_APP_ID

    fun getSavedVipCode(): String? = prefs.getString(KEY_VIP_CODE, null)?.takeIf { it.isNotBlank() }

    /** Whole days left, rounded up; 0 when not VIP. */
    val daysRemaining: Int
        get() {
            val left = _vipExpiresAt.value - System.currentTimeMillis()
            return if (left <= 0) 0 else ((left + 86_399_999L) / 86_400_000L).toInt()
        }

    /**
     * Activates the key the admin sent for this device id: "CODE:EXPIRY:SIGNATURE" (expiry in
     * epoch ms, SHA-256 hex signature), parts also separable by spaces or new lines.
     */
    fun activateVip(key: String): VipKeyResult {
        val parts = key.trim().split(Regex("[:\\s]+"))
        if (parts.size != 3 || parts.any { it.isBlank() }) return VipKeyResult.INVALID
        val (code, expiryText, signature) = parts
        val expiry = expiryText.toLongOrNull() ?: return VipKeyResult.INVALID
        if (expiry <= System.currentTimeMillis()) return VipKeyResult.EXPIRED
        if (VipKeyManager.isTamperedOrHooked(context)) return VipKeyResult.TAMPERED
        if (!VipKeyManager.verifySignature(deviceId, expiry, code, signature)) return VipKeyResult.INVALID
        prefs.edit()
            .putString(KEY_VIP_CODE, code.trim().uppercase())
            .putLong(KEY_VIP_EXPIRY, expiry)
            .putString(KEY_VIP_SIGNATURE, signature)
            .apply()
        refreshVipState()
        return if (_isVip.value) VipKeyResult.ACTIVATED else VipKeyResult.INVALID
    }

    /**
     * Takes a server-granted expiry only when it is later than now and than the current VIP
     * expiry; returns true when VIP changed.
     */
    fun applyCloudVipIfNewer(expiresAt: Long): Boolean {
        refreshVipState()
        if (expiresAt <= System.currentTimeMillis() || expiresAt <= _vipExpiresAt.value) return false
        cloudVipExpiresAt = expiresAt
        refreshVipState()
        return true
    }

    /** Verifies the stored key again and drops VIP that has expired. */
    private fun refreshVipState() {
        val now = System.currentTimeMillis()
        val code = prefs.getString(KEY_VIP_CODE, null)
        val expiry = prefs.getLong(KEY_VIP_EXPIRY, 0L)
        val signature = prefs.getString(KEY_VIP_SIGNATURE, null)
        val keyExpiry = if (code != null && signature != null && expiry > now &&
            !VipKeyManager.isTamperedOrHooked(context) &&
            VipKeyManager.verifySignature(deviceId, expiry, code, signature)
        ) expiry else 0L
        val active = maxOf(keyExpiry, cloudVipExpiresAt.takeIf { it > now } ?: 0L)
        _vipExpiresAt.value = active
        _isVip.value = active > now
    }

    private fun today(): String = LocalDate.now().toString()

    private fun refreshDailyCount() {
        _dailyAdCount.value = if (prefs.getString(KEY_AD_DAY, null) == today()) prefs.getInt(KEY_AD_COUNT, 0) else 0
    }

    /** Raises the rewarded ad unless VIP, already showing, or today's limit is reached. */
    private fun showAdIfDue(): Boolean {
        refreshVipState()
        refreshDailyCount()
        if (_isVip.value || _adState.value != AdState.Idle) return false
        if (_dailyAdCount.value >= MAX_DAILY_ADS || prefs.getString(KEY_LIMIT_DAY, null) == today()) return false
        _adState.value = AdState.Showing(AdType.REWARD)
        return true
    }

    fun onSongChanged() {
        refreshVipState()
        if (_isVip.value) return
        songChangesSinceAd++
        if (songChangesSinceAd >= SONG_CHANGES_PER_AD && showAdIfDue()) songChangesSinceAd = 0
    }

    fun onAppForegrounded() {
        refreshVipState()
        val away = backgroundedAt
        backgroundedAt = 0L
        if (away > 0L && System.currentTimeMillis() - away >= BACKGROUND_GAP_MS) showAdIfDue()
    }

    fun onAppBackgrounded() {
        backgroundedAt = System.currentTimeMillis()
    }

    /** Called once per overlay when the reward is earned. */
    fun recordAdCompleted() {
        refreshDailyCount()
        val count = _dailyAdCount.value + 1
        prefs.edit().putString(KEY_AD_DAY, today()).putInt(KEY_AD_COUNT, count).apply()
        _dailyAdCount.value = count
        _adState.value = AdState.Idle
    }

    /** Called once per overlay when it ends without a reward; a daily limit stops ads for today. */
    fun recordAdFailed(reason: String) {
        if (reason.contains("daily_limit")) prefs.edit().putString(KEY_LIMIT_DAY, today()).apply()
        _adState.value = AdState.Idle
    }
}
