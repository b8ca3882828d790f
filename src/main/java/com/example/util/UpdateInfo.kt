/*
 * Immutable record describing an available app update and its APK download URL.
 */
package com.example.util

/**
 * Omitting forceUpdate leaves it false.
 */
data class UpdateInfo(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val apkUrl: String,
    val changelog: String,
    val forceUpdate: Boolean = false
)
