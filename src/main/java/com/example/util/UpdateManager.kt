/*
 * Checks the update manifest (BuildConfig.UPDATE_MANIFEST_URL: latestVersionCode,
 * latestVersionName, apkUrl, changelog, forceUpdate) against BuildConfig.VERSION_CODE, downloads
 * the APK with percent progress into the cache and hands it to the package installer through the
 * FileProvider.
 */
package com.example.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.example.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Holds two StateFlows for the UI. checkForUpdates fills updateInfo. downloadUpdate reads the
 * offer from updateInfo and moves downloadState to Downloading, then to ReadyToInstall or Error.
 * installUpdate takes the file that ReadyToInstall carries.
 */
class UpdateManager(context: Context) {
    private val appContext = context.applicationContext
    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the other jobs in it;
     * every network call runs on Dispatchers.IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The 60 s read timeout limits each stall between reads of the response, not the length of the
     * whole APK download.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * Holds the last launched download. It is never cleared, so a finished job stays here with
     * isActive false and does not block a new download.
     */
    private var downloadJob: Job? = null

    /**
     * Null means no newer version is on offer.
     */
    private val _updateInfo = MutableStateFlow<UpdateInfo?>(null)
    val updateInfo: StateFlow<UpdateInfo?> = _updateInfo.asStateFlow()

    private val _downloadState = MutableStateFlow<UpdateDownloadState>(UpdateDownloadState.Idle)
    val downloadState: StateFlow<UpdateDownloadState> = _downloadState.asStateFlow()

    /**
     * Fetches the manifest; updateInfo holds it only when its version code is newer than this
     * build. onChecked (main thread not guaranteed) gets that info or null, e.g. for the
     * "latest version" toast of a manual check.
     */
    fun checkForUpdates(onChecked: ((UpdateInfo?) -> Unit)? = null): Job = scope.launch {
        // A network error, a non-2xx reply or malformed JSON all give null here. A failed check
        // therefore looks the same as being up to date.
        val info = try {
            client.newCall(Request.Builder().url(BuildConfig.UPDATE_MANIFEST_URL).build()).execute().use { response ->
                if (!response.isSuccessful) null
                else JSONObject(response.body?.string().orEmpty()).let { json ->
                    UpdateInfo(
                        latestVersionCode = json.optInt("latestVersionCode", 0),
                        latestVersionName = json.optString("latestVersionName", ""),
                        apkUrl = json.optString("apkUrl", ""),
                        changelog = json.optString("changelog", ""),
                        forceUpdate = json.optBoolean("forceUpdate", false)
                    )
                }
            }
        } catch (e: Exception) {
            null
        }?.takeIf { it.latestVersionCode > BuildConfig.VERSION_CODE && it.apkUrl.isNotBlank() }
        // Example: with VERSION_CODE 12, a manifest code of 13 and a non-blank apkUrl is offered.
        // A code of 12, or a missing apkUrl, gives null. The assignment replaces any earlier
        // offer, a forced one included.
        _updateInfo.value = info
        // The callback runs on the IO dispatcher thread, after updateInfo has been set.
        onChecked?.invoke(info)
    }

    /** Hides the update offer ("later"); a forced update stays. */
    fun dismissUpdate() {
        // With no offer, or a non-forced one, the offer is cleared. Only forceUpdate == true keeps
        // it.
        if (_updateInfo.value?.forceUpdate != true) _updateInfo.value = null
    }

    /** Downloads the offered APK; a running download is not started twice. */
    fun downloadUpdate(): Job? {
        // Without an offer nothing starts, null is returned and downloadState is left as it is.
        val info = _updateInfo.value ?: return null
        if (downloadJob?.isActive == true) return downloadJob
        // This is set before launch, so observers see 0 % at once and any old Error or
        // ReadyToInstall is replaced.
        _downloadState.value = UpdateDownloadState.Downloading(0)
        return scope.launch {
            try {
                // The name depends only on the version code, so a repeated download of the same
                // version overwrites the same file.
                val file = File(appContext.cacheDir, "update-${info.latestVersionCode}.apk")
                client.newCall(Request.Builder().url(info.apkUrl).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val body = response.body ?: throw java.io.IOException("empty body")
                    // contentLength() is -1 when the length is unknown. Progress then stays at 0 %
                    // until ReadyToInstall.
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(16 * 1024)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Example: 500,000 of 2,000,000 bytes gives 25. The product done *
                                // 100 is computed as a Long before division, so it does not
                                // overflow Int on large files.
                                if (total > 0) _downloadState.value = UpdateDownloadState.Downloading((done * 100 / total).toInt())
                            }
                        }
                    }
                }
                _downloadState.value = UpdateDownloadState.ReadyToInstall(file)
            } catch (e: Exception) {
                // Every failure, the thrown HTTP status included, ends here. An exception without
                // a message falls back to its class name.
                _downloadState.value = UpdateDownloadState.Error(e.message ?: e.javaClass.simpleName)
            }
        }.also { downloadJob = it }
    }

    fun installUpdate(file: File) {
        // The file must lie in a directory configured for the "<package>.fileprovider" authority.
        // Otherwise FileProvider.getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK is needed because the activity is started from the application context. The
            // read grant lets the installer open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }
}
