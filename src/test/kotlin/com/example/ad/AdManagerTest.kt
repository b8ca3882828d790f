/*
 * Tests AdManager under Robolectric against its real preferences and package manager. It covers
 * VIP key outcomes, checking a stored key again, cloud VIP expiry, and ad pacing: a rewarded ad
 * shows on the fourth song change, and at most two completed ads count per day. Each test starts
 * from a fresh singleton.
 */
package com.example.ad

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var ads: AdManager

    @Before
    fun freshManager() {
        // The process singleton would carry the previous test's preferences over.
        AdManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ads = AdManager.getInstance(app)
    }

    /**
     * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    private val future get() = System.currentTimeMillis() + 30L * 86_400_000L
    /**
     * A well-formed 64-character hex value that these tests expect to fail verification.
     */
    private val fakeSignature = "ab".repeat(32)

    @Test
    fun vipKeysAreRefusedWhenBlankWrongExpiredOrTampered() {
        // A blank key, a key without expiry and signature, and a well-formed key with a bad
        // signature are all INVALID.
        assertEquals(AdManager.VipKeyResult.INVALID, ads.activateVip(""))
        assertEquals(AdManager.VipKeyResult.INVALID, ads.activateVip("VIP-AAAA-BBBB-CCCC"))
        assertEquals(AdManager.VipKeyResult.INVALID, ads.activateVip("VIP-AAAA-BBBB-CCCC:$future:$fakeSignature"))
        // An expiry one second in the past gives EXPIRED rather than INVALID, so expiry is checked
        // before the signature.
        assertEquals(AdManager.VipKeyResult.EXPIRED, ads.activateVip("VIP-AAAA-BBBB-CCCC:${System.currentTimeMillis() - 1000}:$fakeSignature"))
        // With this package installed, the key that was INVALID becomes TAMPERED, so the tamper
        // check also comes before the signature.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "de.robv.android.xposed.installer" })
        assertEquals(AdManager.VipKeyResult.TAMPERED, ads.activateVip("VIP-AAAA-BBBB-CCCC:$future:$fakeSignature"))
        assertFalse(ads.isVip.value)
        assertNull(ads.getSavedVipCode())
    }

    @Test
    fun storedKeyIsVerifiedAgainAndCloudVipLapsesAtExpiry() {
        // Writes a key straight into the "ad_manager" preferences, bypassing activation.
        // onAppForegrounded must check it again and refuse it.
        app.getSharedPreferences("ad_manager", Context.MODE_PRIVATE).edit()
            .putString("vip_code", "VIP-AAAA-BBBB-CCCC").putLong("vip_expiry", future).putString("vip_signature", fakeSignature)
            .commit()
        ads.onAppForegrounded()
        assertFalse(ads.isVip.value)

        // An expiry in the past is refused. An expiry 400 ms ahead is accepted. A later call with
        // an earlier expiry is not newer and is refused.
        assertFalse(ads.applyCloudVipIfNewer(System.currentTimeMillis() - 1))
        val expiry = System.currentTimeMillis() + 400
        assertTrue(ads.applyCloudVipIfNewer(expiry))
        assertTrue(ads.isVip.value)
        assertFalse(ads.applyCloudVipIfNewer(expiry - 100))
        // Sleeping 500 ms passes the 400 ms expiry, and the next song change re-evaluates VIP
        // status so it lapses.
        Thread.sleep(500)
        ads.onSongChanged()
        assertFalse(ads.isVip.value)
        assertEquals(0, ads.daysRemaining)
    }

    @Test
    fun nonVipGetsTheRewardedAdAtMostTwiceADay() {
        fun nextSongs(n: Int) = repeat(n) { ads.onSongChanged() }
        // Three changes stay Idle and the fourth shows the rewarded ad.
        nextSongs(3)
        assertEquals(AdState.Idle, ads.adState.value)
        nextSongs(1)
        assertEquals(AdState.Showing(AdType.REWARD), ads.adState.value)
        // A failed ad (e.g. the load timeout) is not counted.
        ads.recordAdFailed("AdsBitvex load timeout (12000ms)")
        assertEquals(AdState.Idle, ads.adState.value)
        // The count goes 4 changes → ad → completed → 1, then the same again → 2.
        nextSongs(4)
        ads.recordAdCompleted()
        nextSongs(4)
        ads.recordAdCompleted()
        assertEquals(2, ads.dailyAdCount.value)
        // After two completed ads, neither more song changes nor a background/foreground cycle
        // shows another ad today.
        nextSongs(8)
        ads.onAppBackgrounded()
        ads.onAppForegrounded()
        assertEquals(AdState.Idle, ads.adState.value)
    }

    @Test
    fun adNetworkDailyLimitStopsAdsForToday() {
        repeat(4) { ads.onSongChanged() }
        // The network's daily-limit failure stops ads for the day even though no ad was completed.
        ads.recordAdFailed("AdsBitvex daily_limit_reached")
        repeat(8) { ads.onSongChanged() }
        assertEquals(AdState.Idle, ads.adState.value)
        assertEquals(0, ads.dailyAdCount.value)
    }
}
