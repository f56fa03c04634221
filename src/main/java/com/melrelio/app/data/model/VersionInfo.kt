/*
 * Describes one available app release as parsed by Gson: platform, version, build number, download
 * links and change-log lines.
 */
package com.melrelio.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys match property names; apkDownloadUrl is the only nullable field.
 */
data class VersionInfo (
    @SerializedName("platform")
    val platform: String,
    @SerializedName("versionName")
    val versionName: String,
    @SerializedName("buildNumber")
    val buildNumber: String,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("apkDownloadUrl")
    val apkDownloadUrl: String? = null,
    @SerializedName("changeLog")
    val changeLog: List<String>
)
