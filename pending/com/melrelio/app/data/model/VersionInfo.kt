package com.melrelio.app.data.model

import h3.c

/**
 * Every field is required except apkDownloadUrl, which defaults to null.
 */
data class VersionInfo (
    @c("platform")
    val platform: String,
    @c("versionName")
    val versionName: String,
    @c("buildNumber")
    val buildNumber: String,
    @c("downloadUrl")
    val downloadUrl: String,
    @c("apkDownloadUrl")
    val apkDownloadUrl: String? = null,
    @c("changeLog")
    val changeLog: List<String>
)
