/*
 * Wraps a cloud drive file item and its player source so that browsing and playback code can treat
 * it as a menu entry and as playable media. Network calls go through an auth service that is
 * created on first use and then cached. The "##root" sentinel lists the top level of the primary
 * and secondary drives; any other folder lists its children by drive and file id, building each
 * child's absolute path by appending its name. Playback first resolves a download URL, following
 * .strm targets, and then adds stream plans from the provider. Listing and URL failures come back
 * as empty or null results rather than exceptions.
 */
package app.browse.model

import app.model.PlayerSource
import android.os.Parcel
import android.os.Parcelable
import app.aliyun.FetchTextLambda
import app.aliyun2.AliyunFileItem
import app.aliyun2.GarroFenClient
import app.data.model.DeliveryMode
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.media.ResourceVariant
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.data.model.VideoResolution
import app.library.scan.LibraryScanRepository
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class CloudFileWrapper(
    val aliyunFile: AliyunFileItem,
    override val playerSource: PlayerSource
) : CloudFile, PlayableMedia {
    val isFolder: Boolean get() = aliyunFile.isFolder
    override val isVideo: Boolean get() = aliyunFile.isVideo
    override val isMediaFile: Boolean get() = isVideo
    override val host: String? get() = aliyunFile.absolutePath ?: "/"
    override val pathOrRoot: String get() = aliyunFile.absolutePath ?: "/"
    override val name: String
        get() {
            // The "##root" sentinel id shows a localized root label instead of the item's own
            // name.
            return if (aliyunFile.fileId == "##root") {
                AppGlobal.instance.getString(R.string.root_directory)
            } else {
                aliyunFile.name
            }
        }
    val readableSize: String?
        get() {
            // Integer division truncates at each step. For example, 1536 bytes gives "1KB" and
            // 5,000,000 bytes gives "4MB". Anything from 1024 MB upward is reported in whole GB.
            val size = aliyunFile.size ?: return null
            return when {
                size < 1024 -> "${size}B"
                size < 1024 * 1024 -> "${size / 1024}KB"
                size < 1024 * 1024 * 1024 -> "${size / (1024 * 1024)}MB"
                else -> "${size / (1024 * 1024 * 1024)}GB"
            }
        }

    // Not parcelled; recreated on demand
    @Transient
    @JvmField
    var provider: GarroFenClient? = null

    /**
     * The field is transient and is not written to the parcel, so a copy rebuilt from a parcel
     * creates a new service on its first call here. Later calls reuse the cached instance.
     */
    fun getProvider(global: AppGlobal): GarroFenClient? {
        if (provider == null) {
            provider = GarroFenClient(playerSource, global.applicationContext)
        }
        return provider
    }

    override val size: Long?
        get() = aliyunFile.size
    val modifiedTime: String?
        get() {
            val timeStr = aliyunFile.createdAt ?: return null
            // First tries the UTC pattern with milliseconds. If parsing throws, recoverCatching
            // retries without milliseconds. If both fail, the raw string is returned. The output
            // formatter sets no time zone, so the time is shown in the device's default zone.
            return runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(timeStr)?.let { 
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it) 
                }
            }.recoverCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(timeStr)?.let { 
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(it) 
                }
            }.getOrNull() ?: timeStr
        }
    override val modifiedDate: String? get() = modifiedTime

    override suspend fun listChildren(): List<CloudFileWrapper> {
        // Non-folders return an empty list without building the service. An exception in the
        // block reaches the caller, which shows it.
        if (!isFolder) return emptyList()
        return runCatching<List<CloudFileWrapper>> {
            val global = AppGlobal.instance
            val provider = getProvider(global) ?: return@runCatching emptyList()

            if (aliyunFile.fileId == "##root") {
                // The root lists the top level of each drive; a drive that fails to load is skipped
                val children = ArrayList<CloudFileWrapper>()
                // Each drive is loaded inside its own runCatching. A failure in one drive drops
                // only that drive's entries, and the other drive is still added.
                val rootInfo = provider.fetchDriveInfo()
                rootInfo.backupDriveId?.let { driveId ->
                    runCatching {
                        provider.fetchDownloadUrl(driveId, "root").items.forEach {
                            children += CloudFileWrapper(
                                it.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/${it.name}"),
                                playerSource
                            )
                        }
                    }
                }
                // With no secondary drive, only the primary drive's entries are returned.
                val secondaryDriveId = rootInfo.resourceDriveId ?: return@runCatching children
                runCatching {
                    provider.fetchDownloadUrl(secondaryDriveId, "root").items.forEach {
                        children += CloudFileWrapper(
                            it.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/${it.name}"),
                            playerSource
                        )
                    }
                }
                return@runCatching children
            }

            val result = provider.fetchDownloadUrl(aliyunFile.driveId, aliyunFile.fileId)

            // A missing absolute path becomes an empty prefix, so a child still gets a path of the
            // form "/name".
            val parentPathStr = aliyunFile.absolutePath ?: ""
            result.items.map {
                val childPath = "$parentPathStr/${it.name}"
                CloudFileWrapper(
                    it.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = childPath),
                    playerSource
                )
            }
        }.getOrThrow()
    }

    suspend fun fetchDownloadUrl(): String? {
        // Folders have no download URL. Any failure in the lookup, including from the service, is
        // turned into null.
        if (isFolder) return null
        return runCatching {
            val global = AppGlobal.instance
            val provider = getProvider(global) ?: return@runCatching null
            provider.fetchAccessToken(aliyunFile.driveId, aliyunFile.fileId).url
        }.getOrNull()
    }

    val isSaved: Boolean
        get() = if (isFolder) {
            LibraryScanRepository.getInstance(AppGlobal.instance).hasFolder(
                playerSource.id,
                pathOrRoot
            )
        } else {
            false
        }

    val fileKey: String get() = aliyunFile.fileExtension.orEmpty()

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        // Produces at most one ORIGIN entry with no headers. A null URL or a thrown error gives an
        // empty map, and errors are logged.
        if (isFolder || !isVideo) return emptyMap()
        return runCatching {
            fetchDownloadUrl()?.let { 
                mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(it, emptyMap()))) 
            }
        }.onFailure {
            HMLog.e("AliyunFileWrapper", "Failed to get download URL", it)
        }.getOrNull().orEmpty()
    }

    override suspend fun resolveUrls(sourceRequest: ResourceSelection): PlayableResourcePlan {
        if (isFolder || !isVideo) return PlayableResourcePlan.EMPTY

        val sources = mutableListOf<ResourceVariant>()
        // The original-file source, if it resolves, is always placed first, ahead of any provider
        // plans.
        resolvePlaybackRequest()?.let { request ->
            sources += ResourceVariant(
                resolution = VideoResolution.ORIGIN,
                requests = listOf(request),
                delivery = DeliveryMode.ORIGINAL_FILE,
            )
        }

        // .strm and .iso files stop here with only the original source and skip the provider's
        // stream plans.
        if (aliyunFile.name.trim().endsWith(".strm") || aliyunFile.name.trim().endsWith(".iso")) {
            return PlayableResourcePlan(sources)
        }

        val provider = getProvider(AppGlobal.instance) ?: return PlayableResourcePlan(sources)
        // The media fetch runs on the IO dispatcher. A null response or playInfo gives no extra
        // sources. A failure is logged and also gives none, so the plan still holds the original
        // file.
        val providerSources = runCatching {
            withContext(Dispatchers.IO) {
                provider.fetchVideoPreviewInfo(aliyunFile.driveId, aliyunFile.fileId)
            }?.videoPreviewPlayInfo?.buildPlayableResources().orEmpty()
        }.onFailure {
            HMLog.w(
                "AliyunFileWrapper",
                "Failed to get provider stream plan, falling back to original file",
                it
            )
        }.getOrDefault(emptyList())

        sources += providerSources
        return PlayableResourcePlan(sources)
    }

    suspend fun resolvePlaybackRequest(): PlaybackRequest? {
        // A null or blank URL ends resolution with null.
        val rawUrl = fetchDownloadUrl()?.takeIf { it.isNotBlank() } ?: return null
        val finalUrl = if (aliyunFile.name.endsWith(".strm")) {
            // For .strm files, the URL's target is resolved on the IO dispatcher. A null result
            // makes the whole request null instead of falling back to the raw URL.
            withContext(Dispatchers.IO, FetchTextLambda(rawUrl)) ?: return null
        } else {
            rawUrl
        }
        return PlaybackRequest(finalUrl)
    }

    val dropdownShow: Boolean
        get() = aliyunFile.parentFileId != "##root"

    override val path: String get() = aliyunFile.fileId
    override val size2: Long? get() = size
    val parentPath: String? get() = aliyunFile.absolutePath
    override val isDirectory: Boolean get() = isFolder
    override val isAudio: Boolean get() = aliyunFile.isAudio
    override val delivery: MediaSourceType get() = MediaSourceType.ALIYUN
    val rawPath: String? get() = aliyunFile.thumbnail
    val isNotRoot: Boolean get() = aliyunFile.parentFileId != "##root"

    override val url: String get() = aliyunFile.name
    val isCacheable: Boolean get() = aliyunFile.isImage
    override val isImage: Boolean get() = aliyunFile.isImage

    override fun describeContents(): Int = 0

    /**
     * The file item is written before the player source, and CloudFileWrapperCreator must read
     * them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        aliyunFile.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }

    override fun toString(): String =
        "AliyunFileWrapper(aliyunFile=$aliyunFile, playerSource=$playerSource)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudFileWrapper> = CloudFileWrapperCreator()
    }
}
