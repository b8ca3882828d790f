/*
 * Holds a VIP flag with its expiry time and remaining days.
 */
package com.example.sync

data class CloudSyncVipInfo(
    val isVip: Boolean = false,
    val expiresAt: Long = 0L,
    val daysRemaining: Int = 0
)
