/*
 * Keeps the app's cloud backup in step with the device. A manual sync first fetches the cloud
 * backup, applies an unexpired VIP expiry and the backup snapshot, then uploads local state. An
 * automatic backup only uploads, after a delay. Both paths share performCloudUpload. They also
 * share the single cloudAutoBackupJob, so rescheduling or signing out cancels a pending upload.
 * The lateinit managers and language flow must be assigned before any of these calls, or access
 * throws.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.ad.AdManager
import com.example.radio.RadioPlaylist
import com.example.radio.RadioRepository
import com.example.service.MusicService
import com.example.sync.CloudBackupResult
import com.example.sync.CloudSyncManager
import com.example.util.AppLanguage
import com.example.util.getAppStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var adManager: AdManager
    private lateinit var radioRepository: RadioRepository
    private lateinit var cloudSyncManager: CloudSyncManager
    internal lateinit var _currentLanguage: MutableStateFlow<AppLanguage>
    private var cloudAutoBackupJob: Job? = null

    // ─── Cloud Sync ───
    private lateinit var radioPlaylists: StateFlow<List<RadioPlaylist>>
    
    /**
     * Cancels any pending auto-backup before signing out; onComplete runs inside the coroutine
     * only after signOut returns.
     */
    fun signOutGoogle(onComplete: (() -> Unit)?) {
        viewModelScope.launch {
            cloudAutoBackupJob?.cancel()
            getCloudSyncManager().signOut()
            onComplete?.invoke()
        }
    }

    fun syncCloudNow(silent: Boolean = false, onComplete: ((Boolean, String) -> Unit)? = null) {
        // When not signed in, failure is reported at once with an empty message, even when silent
        // is true.
        if (!cloudSyncManager.isSignedIn) {
            onComplete?.invoke(false, "")
            return
        }

        viewModelScope.launch {
            val strings = getAppStrings(_currentLanguage.value)
            val result = getCloudSyncManager().fetchBackup(
                deviceId = getAdManager().deviceId,
                premiumCode = getAdManager().getSavedVipCode()
            )

            // An unauthorized fetch ends the sync with no upload, and silent callers receive no
            // callback at all.
            if (result.unauthorized) {
                if (!silent) {
                    onComplete?.invoke(false, strings.errorOccurred)
                }
                return@launch
            }

            // Cloud VIP is applied only if its expiry is still in the future; applyCloudVipIfNewer
            // decides whether anything changes.
            val vipUpdated = if (result.ok && result.vip.isVip && result.vip.expiresAt > System.currentTimeMillis()) {
                getAdManager().applyCloudVipIfNewer(result.vip.expiresAt)
            } else {
                false
            }

            // ابتدا نسخه ابری را اعمال کن و سپس آپلود کن
            val musicRestored = if (result.ok && result.hasBackup && result.backup != null) {
                applyCloudBackupSnapshot(result.backup)
            } else {
                0
            }

            // The upload runs even when the fetch failed, so local state is still pushed.
            val uploadResult = performCloudUpload()
            // Short-circuit evaluation calls applyCloudVipIfNewer only for an ok, unexpired VIP
            // upload reply; either step's update counts.
            val finalVipUpdated = (uploadResult.ok && uploadResult.vip.isVip && uploadResult.vip.expiresAt > System.currentTimeMillis() && getAdManager().applyCloudVipIfNewer(uploadResult.vip.expiresAt)) || vipUpdated
            MusicService.notifyAutoLibraryChanged()

            if (!silent) {
                val msg = when {
                    // Error text is shown only when both steps failed, e.g. an upload error
                    // "timeout" gives "errorOccurred: timeout"; trimEnd drops the dangling ": "
                    // when neither has error text.
                    !uploadResult.ok && !result.ok -> "${strings.errorOccurred}: ${uploadResult.error ?: result.error ?: ""}".trimEnd(':', ' ')
                    finalVipUpdated -> strings.cloudVipSynced
                    musicRestored > 0 -> String.format(strings.cloudRestoredToastFormat, musicRestored)
                    else -> strings.cloudSyncedSuccess
                }
                // Sync is reported successful if either the fetch or the upload succeeded.
                onComplete?.invoke(uploadResult.ok || result.ok, msg)
            }
        }
    }

    /** Debounced cloud upload; a pending one is cancelled first. No result is reported. */
    fun scheduleAutoCloudBackup() {
        if (!cloudSyncManager.isSignedIn) return
        cloudAutoBackupJob?.cancel()
        cloudAutoBackupJob = viewModelScope.launch {
            // A call within these three seconds cancels this job, so a burst of calls yields a
            // single upload.
            delay(3_000)
            performCloudUpload()
        }
    }

    private suspend fun performCloudUpload(): CloudBackupResult {
        if (!cloudSyncManager.isSignedIn) {
            return CloudBackupResult(false, unauthorized = true)
        }
        // Building the payload runs on the IO dispatcher, off the caller's thread.
        val (cloudPlaylists, cloudTracks) = withContext(Dispatchers.IO) {
            buildLocalMusicCloudPayload()
        }
        return cloudSyncManager.uploadBackup(
            deviceId = adManager.deviceId,
            premiumCode = adManager.getSavedVipCode(),
            allPlaylists = cloudPlaylists,
            allTracks = cloudTracks,
            radioPlaylists = radioRepository.getRadioPlaylists(),
            radioFavorites = radioRepository.getFavorites()
        )
    }
}
