/*
 * Reports a backup attempt's outcome with its authorization failure, timestamp, VIP details and
 * optional error.
 */
package com.example.sync

data class CloudBackupResult(
    val ok: Boolean,
    val unauthorized: Boolean = false,
    val updatedAt: Long = 0L,
    val vip: CloudSyncVipInfo = CloudSyncVipInfo(),
    val error: String? = null
)
