package app.aliyun

import com.google.gson.annotations.SerializedName

/**
 * 版本信息数据类
 */
data class VersionInfo(
    @SerializedName("platform")
    val platform: String,

    @SerializedName("versionName")
    val versionName: String,

    @SerializedName("buildNumber")
    val buildNumber: String,

    @SerializedName("downloadUrl")
    val downloadUrl: String,

    @SerializedName("apkDownloadUrl")
    val apkDownloadUrl: String?,

    @SerializedName("changeLog")
    val changeLog: List<String>
)
