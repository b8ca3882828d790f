/*
 * Reports a restore attempt: success, authorization failure, VIP details, whether a backup exists,
 * its snapshot and an optional error.
 */
package com.example.sync

data class CloudRestoreResult(
    val ok: Boolean,
    val unauthorized: Boolean = false,
    val vip: CloudSyncVipInfo = CloudSyncVipInfo(),
    val hasBackup: Boolean = false,
    val backup: CloudBackupSnapshot? = null,
    val error: String? = null
)
