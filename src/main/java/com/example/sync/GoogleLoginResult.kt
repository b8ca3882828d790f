/*
 * Each sign-in outcome is one case of a sealed class, so a when over the result must cover all
 * five.
 */
package com.example.sync

sealed class GoogleLoginResult {
    /**
     * hasBackup is stored separately from backup, which may be null.
     */
    data class Success(
        val user: GoogleAccountUser,
        val vip: CloudSyncVipInfo,
        val hasBackup: Boolean,
        val backup: CloudBackupSnapshot?
    ) : GoogleLoginResult()

    data object Cancelled : GoogleLoginResult()
    data object NoGoogleAccount : GoogleLoginResult()
    data object NotConfigured : GoogleLoginResult()
    data class Error(val message: String) : GoogleLoginResult()
}
