package com.example.ad

import android.content.Context
import android.content.pm.PackageManager
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale

/**
 * Lokal VIP key signature-ları üçün salt-lı SHA-256 hash mexanizmi.
 */
object VipKeyManager {
    private const val LOCAL_INTEGRITY_SALT = "LOCAL_INTEGRITY_SALT_PLACEHOLDER"

    /**
     * Key üçün SHA-256 Signature-ni yaradır.
     */
    fun calculateSignature(deviceId: String, expiryTimestamp: Long, code: String): String {
        val normalizedDeviceId = deviceId.trim().lowercase()
        val normalizedCode = code.trim().uppercase()
        val rawData = "AUTH_SEC_LOCAL_V3:$normalizedDeviceId:$expiryTimestamp:$normalizedCode:$LOCAL_INTEGRITY_SALT"
        
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(rawData.toByteArray(StandardCharsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Signature-nin düzgün olub-olmadığını yoxlayır.
     */
    fun verifySignature(deviceId: String, expiryTimestamp: Long, code: String, signature: String): Boolean {
        if (signature.isBlank()) return false
        val expected = calculateSignature(deviceId, expiryTimestamp, code)
        return MessageDigest.isEqual(expected.toByteArray(StandardCharsets.UTF_8), signature.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * Cihazda patcher tətbiqlərini və hook izlərini (Frida, Xposed, Substrate) yoxlayan asan kod
     */
    fun isTamperedOrHooked(context: Context): Boolean {
        try {
            // 1. Lucky Patcher və ya digər tanınmış patcher tətbiqləri sistemdə yoxlanılır
            val patcherPackages = listOf(
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.forpda.lp",
                "com.android.vending.billing.InAppBillingService.LUCK",
                "com.android.vending.billing.InAppBillingService.LOCK",
                "org.lsposed.manager",
                "de.robv.android.xposed.installer"
            )
            val packageManager = context.packageManager
            for (pkg in patcherPackages) {
                try {
                    packageManager.getPackageInfo(pkg, 0)
                    return true // Patcher/hook yükləri quraşdırılıb!
                } catch (e: PackageManager.NameNotFoundException) {
                    // Yox mənasında başa düşülür və davam edilir
                }
            }

            // 2. Cari thread-in stack trace-ində Xposed, Frida və Substrate sinifləri axtarılır
            val stackTraces = Thread.currentThread().stackTrace
            for (element in stackTraces) {
                val className = element.className.lowercase()
                if (className.contains("xposed") || 
                    className.contains("frida") || 
                    className.contains("substrate")) {
                    return true
                }
            }
        } catch (e: Exception) {
            // Xəta zamanı false qaytarılır
        }

        return false
    }
}
