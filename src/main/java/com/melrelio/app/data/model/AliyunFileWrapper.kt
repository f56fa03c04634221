/*
 * Wraps one Aliyun drive file item so the app's cloud browser and player can treat it as a generic
 * cloud and media file, deriving labels, sizes, times and type flags from the item. Folder listing
 * and URL lookups go through an API client that is built from the player source on first use. A
 * synthetic "##root" item merges the root listings of the backup and resource drives. Playback
 * plans put the original download URL first, following .strm files to the URL they contain, and
 * then append finished provider transcodes converted by the extension function at the bottom.
 */
package com.melrelio.app.data.model

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlayableResourceMediaInfo
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.aliyun.AliyunAccessToken
import com.melrelio.app.service.aliyun.AliyunFileItem
import com.melrelio.app.service.aliyun.AliyunVideoPlayInfo
import com.melrelio.app.service.aliyun.GarroFenApiClient
import com.melrelio.app.service.scraper.LibraryScrapeService

import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.Transient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 阿里云盘文件包装类
 */
@Parcelize
data class AliyunFileWrapper(
    val aliyunFile: AliyunFileItem,
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile {
    /**
     * Declared outside the primary constructor, so it is not parceled and not part of equals or
     * copy; getApiClient fills it on first use and reuses it afterwards.
     */
    @Transient
    private var apiClient: GarroFenApiClient? = null


    @Transient
    private var context: Context? = null

    /**
     * Only the synthetic root item shows the localized "all files" label; every other item keeps
     * its own name.
     */
    override val name: String get() {
        return if (aliyunFile.fileId == "##root") AppGlobal.instance.getString(R.string.all_files) else aliyunFile.name
    }

    /**
     * Both paths fall back to "/" when the item carries no absolute path.
     */
    override val absolutePath: String get() = aliyunFile.absolutePath ?: "/"
    override val path: String get() = aliyunFile.absolutePath ?: "/"
    override val parentFileId: String? get() = aliyunFile.parentFileId

    override val playFileId: String get() = aliyunFile.fileId
    override val fileName: String get() = aliyunFile.name
    override val filePath: String get() = aliyunFile.absolutePath ?: "/"
    override val fileSize: Long? get() = aliyunFile.size

    /**
     * Integer division rounds down to the unit, so 1536 bytes gives "1KB" and 5,000,000 bytes
     * gives "4MB" (5,000,000 / 1,048,576 ≈ 4.77).
     */
    override val formattedSize: String? get() {
        val size = aliyunFile.size ?: return null
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> "${size / 1024}KB"
            size < 1024 * 1024 * 1024 -> "${size / (1024 * 1024)}MB"
            else -> "${size / (1024 * 1024 * 1024)}GB"
        }
    }

    override val thumbnailUrl: String? get() = aliyunFile.thumbnail
    override val isFolder: Boolean get() = aliyunFile.isFolder

    /**
     * A folder counts as a media folder only while the scrape service has it marked for sync under
     * this source id and absolute path; setAsMediaFolder sets or clears that mark.
     */
    override val isMediaFolder: Boolean get() {
        return isFolder && LibraryScrapeService.getInstance(AppGlobal.instance).isMarkedSync(
            playerSource.id, absolutePath
        )
    }

    override val isMusic: Boolean get() = aliyunFile.isMusic
    override val isImage: Boolean get() = aliyunFile.isImage
    override val isVideo: Boolean get() = aliyunFile.isVideo
    override val isDoc: Boolean get() = aliyunFile.isDoc

    override val sourceType: MediaSourceType get() = MediaSourceType.ALIYUN

    override val fileExtension: String? get() = aliyunFile.fileExtension

    /**
     * First tries the ISO form with milliseconds and then the form without them, both read as UTC,
     * and prints the result in the device's default time zone as "yyyy-MM-dd HH:mm"; text that
     * fits neither form is returned unchanged.
     */
    override val createTime: String? get() {
        return aliyunFile.createdAt?.let { isoTime ->
            try {
                // 解析ISO时间格式
                val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.getDefault())
                format.timeZone = java.util.TimeZone.getTimeZone("UTC")
                val date = format.parse(isoTime)
                // 转换为本地时间格式
                date?.let {
                    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(it)
                } ?: isoTime
            } catch (e: Exception) {
                try {
                    val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.getDefault())
                    format.timeZone = java.util.TimeZone.getTimeZone("UTC")
                    val date = format.parse(isoTime)
                    date?.let {
                        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(it)
                    } ?: isoTime
                } catch (e: Exception) {
                    isoTime
                }
            }
        }
    }

    /**
     * Files and a missing client both give an empty list; any other listing failure is logged and
     * rethrown, except the per-drive failures under the root, which are swallowed.
     */
    override suspend fun getChildren(): List<BaseCloudFile> {
        if (!isFolder) return emptyList()

        return try {
            val client = getApiClient(AppGlobal.instance) ?: return emptyList()

            // 如果点击的是"所有文件"
            if (aliyunFile.fileId == "##root") {
                val list = ArrayList<BaseCloudFile>()
                // Lists the "root" folder of each drive id present, backup first and then
                // resource; if one drive fails the other can still fill the list, and the root's
                // children get the path "/" plus their name.
                var userInfo = client.getUserDriveInfo()

                // 1. 尝试获取备份盘内容
                if (userInfo.backupDriveId != null) {
                    try {
                        val backupFiles = client.getFileList(userInfo.backupDriveId, "root")
                        backupFiles.items.forEach { file ->
                            list.add(AliyunFileWrapper(file.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/" + file.name), playerSource))
                        }
                    } catch (e: Exception) {
                        // 忽略备份盘获取失败
                    }
                }

                // 2. 尝试获取资源盘内容
                if (userInfo.resourceDriveId != null) {
                    try {
                        val resourceFiles = client.getFileList(userInfo.resourceDriveId, "root")
                        resourceFiles.items.forEach { file ->
                            list.add(AliyunFileWrapper(file.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/" + file.name), playerSource))
                        }
                    } catch (e: Exception) {
                        // 忽略资源盘获取失败
                    }
                }

                list
            } else {
                // The child path is the parent path (empty when null) plus "/" plus the name, so
                // "a.mkv" under "/Movies" becomes "/Movies/a.mkv"; each child also inherits this
                // item's source URL.
                val result = client.getFileList(aliyunFile.driveId, aliyunFile.fileId)
                result.items.map { file ->
                    AliyunFileWrapper(file.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = (aliyunFile.absolutePath ?: "") + "/" + file.name), playerSource)
                }
            }
        } catch (e: Exception) {
            Log.e("AliyunFileWrapper", "Failed to list children", e)
            throw e
        }
    }

    /**
     * Delete and rename are refused only when the parent id is the synthetic root marker.
     */
    override fun supportDelete(): Boolean {
        return aliyunFile.parentFileId != "##root"
    }

    override fun supportRename(): Boolean {
        return aliyunFile.parentFileId != "##root"
    }

    /**
     * Only video files get a map, holding a single ORIGIN entry with the raw download URL and no
     * headers; a failure is logged and gives an empty map instead of an exception.
     */
    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        if (isFolder || !isVideo) return emptyMap()

        return try {
            val url = getFileDownloadUrl() ?: return emptyMap()
            val request = PlaybackRequest(url, emptyMap())
            mapOf(VideoResolution.ORIGIN to listOf(request))
        } catch (e: Exception) {
            Log.e("AliyunFileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    override suspend fun getLocalDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        return super<BaseMediaFile>.getLocalDownloadUrl()
    }

    /**
     * A missing client and any exception from the client both end as null.
     */
    override suspend fun getFileDownloadUrl(): String? {
        if (isFolder) return null

        return try {
            val client = getApiClient(AppGlobal.instance) ?: return null
            val downloadUrl = client.getDownloadUrl(aliyunFile.driveId, aliyunFile.fileId)
            downloadUrl.url
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The original-file variant, when one resolves, always comes before any provider transcodes.
     * For a .strm file the plan stops there and no provider lookup is made.
     */
    override suspend fun getPlaybackResourcePlan(selection: PlayableResourceSelection): PlayableResourcePlan {
        if (isFolder || !isVideo) return PlayableResourcePlan.EMPTY

        val originalVariants = mutableListOf<PlayableResourceVariant>()
        resolveOriginalPlaybackRequest()
            ?.let { original ->
                originalVariants += PlayableResourceVariant(
                    resolution = VideoResolution.ORIGIN,
                    requests = listOf(original),
                    delivery = PlayableResourceDelivery.ORIGINAL_FILE
                )
            }
        if (aliyunFile.name.endsWith(".strm", true)) {
            return PlayableResourcePlan(originalVariants)
        }

        val client = getApiClient(AppGlobal.instance)
        // runCatching keeps a failing provider call from losing the original variant: the error is
        // only logged and an empty list is appended.
        val providerVariants = runCatching {
            client
                ?.getVideoPlayInfo(aliyunFile.driveId, aliyunFile.fileId)
                ?.videoPreviewPlayInfo
                ?.toPlayableResourceVariants()
                .orEmpty()
        }
        providerVariants.exceptionOrNull()?.let { error ->
            Log.w("AliyunFileWrapper", "Failed to get provider stream plan, falling back to original file", error)
        }

        originalVariants += providerVariants.getOrDefault(emptyList())
        return PlayableResourcePlan(originalVariants)
    }

    /**
     * A normal file uses its download URL as it is. A .strm file is fetched on the IO dispatcher
     * by a new OkHttp client with 30-second connect and read timeouts, and the trimmed body
     * becomes the target URL; a non-2xx response, a blank body or an IOException gives null.
     */
    private suspend fun resolveOriginalPlaybackRequest(): PlaybackRequest? {
        val originalUrl = getFileDownloadUrl()?.takeIf { it.isNotBlank() } ?: return null
        if (!aliyunFile.name.endsWith(".strm", true)) return PlaybackRequest(originalUrl)

        // A .strm file holds the real target URL as its text content
        val targetUrl = withContext(Dispatchers.IO) {
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            try {
                client.newCall(Request.Builder().url(originalUrl).get().build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.string()?.trim().takeUnless { it.isNullOrBlank() } else null
                }
            } catch (e: IOException) {
                Log.w("AliyunFileWrapper", "Failed to read .strm target", e)
                null
            }
        }
        return targetUrl?.let(::PlaybackRequest)
    }

    /**
     * The result is cached in apiClient; if fromPlayerSource returns null, the field stays null
     * and the next call tries again.
     */
    private fun getApiClient(context: Context): GarroFenApiClient? {
        return apiClient ?: run {
            apiClient = GarroFenApiClient.fromPlayerSource(context, playerSource)
            apiClient
        }
    }

    override val size: Long? get() {
        return aliyunFile.size
    }

    /**
     * Does nothing for files; for folders it marks or unmarks this folder in the scrape service,
     * which isMediaFolder then reads.
     */
    override fun setAsMediaFolder(mediaFolder: Boolean) {
        if (!isFolder) return
        val service = LibraryScrapeService.getInstance(AppGlobal.instance)
        if (mediaFolder) {
            service.markFolder(this)
        } else {
            service.unmarkFolder(this)
        }
    }

    companion object {
        // 创建顶级文件对象
        fun createTopFile(source: PlayerSource, context: Context): AliyunFileWrapper? {
            // Gives no top file when the source's auth token throws while parsing as an
            // AliyunAccessToken or parses to null.
            val cloudConfig = try {
                Gson().fromJson(source.authToken, AliyunAccessToken::class.java)
            } catch (e: Exception) {
                null
            } ?: return null

            // The "##root" values are the marker that name and getChildren compare fileId against;
            // the item also carries the source id.
            val rootFile = AliyunFileItem(
                "##root",
                "##root",
                "",
                "folder",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                source.id,
                ""
            )
            return AliyunFileWrapper(rootFile, source)
        }
    }
}

/**
 * Turns a play-info response into provider-stream variants. A task is kept only when its status is
 * "finished" in any letter case, it has a non-blank url or previewUrl, and fromTemplateId finds a
 * resolution for it. Every variant shares the same subtitle list and media info, and of the
 * variants with the same resolution and first URL only the first is kept.
 */
fun AliyunVideoPlayInfo.toPlayableResourceVariants(): List<PlayableResourceVariant> {
    // The index counts every finished subtitle, including ones later skipped for a blank URL. The
    // first entry with a URL is the default. Duplicate URLs keep the first occurrence.
    val externalSubtitles = buildList {
        // The list order (live transcoding, then quick, then offline) decides the index numbers,
        // which subtitle becomes the default and which copy of a duplicate URL is kept.
        listOfNotNull(
            liveTranscodingSubtitleTaskList,
            quickVideoSubtitleList,
            offlineVideoTranscodingSubtitleList
        ).flatten()
            .filter { it.status?.lowercase(Locale.US) == "finished" }
            .forEachIndexed { index, subtitle ->
                val url = subtitle.url?.takeIf { it.isNotBlank() } ?: return@forEachIndexed
                // Example: among the filtered entries, index 0 has a blank URL and is skipped, and
                // index 1 with language "en" gets id "aliyun-subtitle-1-en", title "EN" and
                // default true. An entry at index 2 with no language gets id
                // "aliyun-subtitle-2-unknown" and title "字幕3".
                val languageCode = subtitle.language?.trim()?.takeIf { it.isNotEmpty() }
                add(
                    PlayableResourceExternalSubtitle(
                        id = "aliyun-subtitle-$index-${languageCode ?: "unknown"}",
                        title = languageCode?.uppercase(Locale.getDefault()) ?: "字幕${index + 1}",
                        language = languageCode,
                        request = PlaybackRequest(url),
                        isDefault = isEmpty()
                    )
                )
            }
    }.distinctBy { it.request.url }
    // Width, height and duration come from meta; when meta is absent, no media info is attached.
    val mediaInfo = meta?.let {
        PlayableResourceMediaInfo(
            width = it.width,
            height = it.height,
            durationSeconds = it.duration
        )
    }

    return listOfNotNull(
        liveTranscodingTaskList,
        quickVideoList,
        offlineVideoTranscodingList
    ).flatten()
        .filter { it.status?.lowercase(Locale.US) == "finished" }
        .mapNotNull { task ->
            val url = task.url?.takeIf { it.isNotBlank() }
                ?: task.previewUrl?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            // Tasks whose template cannot be mapped to a resolution are dropped instead of getting
            // a guessed one.
            val resolution = VideoResolution.fromTemplateId(
                templateId = task.templateId,
                width = task.templateWidth,
                height = task.templateHeight,
                defaultName = task.templateName
            ) ?: return@mapNotNull null

            PlayableResourceVariant(
                resolution = resolution,
                requests = listOf(PlaybackRequest(url)),
                delivery = PlayableResourceDelivery.PROVIDER_STREAM,
                externalSubtitles = externalSubtitles,
                mediaInfo = mediaInfo
            )
        }
        .distinctBy { it.resolution to it.firstRequest?.url }
}
