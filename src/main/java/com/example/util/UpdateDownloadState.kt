/*
 * States of an update download: idle, in progress with a percent, finished with an APK file, or
 * failed.
 */
package com.example.util

import java.io.File

sealed class UpdateDownloadState {
    data object Idle : UpdateDownloadState()
    data class Downloading(val progressPercent: Int) : UpdateDownloadState()
    data class ReadyToInstall(val apkFile: File) : UpdateDownloadState()
    data class Error(val message: String) : UpdateDownloadState()
}
