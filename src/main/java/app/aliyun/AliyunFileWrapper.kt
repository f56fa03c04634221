/*
 * Adapts one Aliyun drive entry, together with the player source it came from, to the app's
 * MediaFile and PlaybackSource contracts. Most properties read straight from the wrapped
 * AliyunFileItem. Network work goes through a GarroFenClient that each wrapper creates on first
 * use and keeps. listChildren wraps each listed item in a new wrapper that shares the parent's
 * player source and extends its path. fetchUrlsForRequest resolves the direct file first and then
 * appends preview variants.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import app.aliyun2.AliyunFileItem
import app.aliyun2.GarroFenClient
import app.library.scan.LibraryScanRepository
import app.data.model.DeliveryMode
import app.media.PlayableResourcePlan
import app.media.PlaybackSource
import app.media.ResourceSelection
import app.media.ResourceVariant
import app.media.ServerType
import app.data.model.VideoResolution
import app.model.PlayerSource
import app.ui.favorites.getAppGlobal
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Equality, hashing and parceling use only aliyunFile and playerSource, so two wrappers of the
 * same item from the same source compare equal whatever client they hold.
 */
class AliyunFileWrapper(
    internal val aliyunFile: AliyunFileItem,
    override val playerSource: PlayerSource
) : MediaFile, PlaybackSource {

    override val absolutePath: String
        get() = aliyunFile.absolutePath ?: "/"

    override val isNotRoot: Boolean
        get() = aliyunFile.parentFileId != "##root"

    fun extraInfo(): String? =  aliyunFile.fileExtension

    val size2: Long?
        get() = aliyunFile.size

    override val title: String
        get() = aliyunFile.absolutePath ?: "/"

    /**
     * Folders have no URL. The URL comes from fetchAccessToken for this drive and file id, and any
     * exception yields null rather than propagating.
     */
    override suspend fun getDownloadUrl(): String? {
        if (aliyunFile.isFolder) return null
        return try {
            val global = getAppGlobal()
            val client = getOrCreateApiClient(global) ?: return null
            val info = client.fetchAccessToken(aliyunFile.driveId, aliyunFile.fileId)
            info.url
        } catch (e: Exception) {
            null
        }
    }

    override val delivery: ServerType
        get() = ServerType.ALIYUN

    override val sourceId: String
        get() = aliyunFile.fileId

    override val sizeText: String?
        get() {
            // Units step by 1024 and integer division truncates, so 1500 bytes gives "1KB" and
            // 1572864 bytes gives 1572864 / 1048576 = 1, so "1MB".
            val fileSize = aliyunFile.size ?: return null
            return if (fileSize < 1024) "${fileSize}B"
            else if (fileSize < 1048576) "${fileSize / 1024}KB"
            else if (fileSize < 1073741824) "${fileSize / 1048576}MB"
            else "${fileSize / 1073741824}GB"
        }

    /**
     * Only a non-folder video gets a map, with a single ORIGIN entry holding the download URL and
     * no headers. A null URL gives an empty map.
     */
    override suspend fun fetchUrls() = if (!aliyunFile.isFolder && aliyunFile.isVideo) {
        try {
            val urls = getDownloadUrl()
            if (urls != null) {
                mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(urls, emptyMap())))
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            HMLog.e("AliyunFileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    } else {
        emptyMap()
    }

    override val size: Long?
        get() = aliyunFile.size

    override val isVideo: Boolean
        get() = aliyunFile.isVideo

    override val formattedTime: String?
        get() {
            // The stored time is read as UTC, first with milliseconds and then without, and
            // printed in the device's default time zone. If neither pattern parses, or parsing
            // returns null, the raw string is returned.
            val createdAt = aliyunFile.createdAt ?: return null
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date = inputFormat.parse(createdAt)
                if (date != null) {
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
                } else createdAt
            } catch (e: Exception) {
                // Try alternative format without milliseconds
                try {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date = inputFormat.parse(createdAt)
                    if (date != null) {
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
                    } else createdAt
                } catch (ex: Exception) {
                    createdAt
                }
            }
        }

    /**
     * Only folders can count as cached, and only when the scan repository has recorded this source
     * id with this item's full path.
     */
    override val isCached: Boolean
        get() = aliyunFile.isFolder &&
            LibraryScanRepository.getInstance(getAppGlobal()).hasFolder(playerSource.id, path2)
    override val isHidden: Boolean
        get() = aliyunFile.isImage

    override val isNotRootPath: Boolean
        get() = aliyunFile.parentFileId != "##root"

    override val firstEntry: String?
        get() = aliyunFile.thumbnail

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliyunFileWrapper) return false
        if (aliyunFile != other.aliyunFile) return false
        if (playerSource != other.playerSource) return false
        return true
    }

    override fun hashCode(): Int {
        return aliyunFile.hashCode() * 31 + playerSource.hashCode()
    }

    /**
     * The "##root" sentinel item shows the localized root-folder label instead of its own name.
     */
    override val name: String
        get() {
            // Show appropriate name for root folder
            return if (aliyunFile.fileId == "##root") {
                getAppGlobal().getString(R.string.root_folder)
            } else {
                aliyunFile.name
            }
        }
    override val path: String
        get() = aliyunFile.name

    override val isFolder: Boolean
        get() = aliyunFile.isFolder

    /**
     * writeToParcel leaves this field out, so a wrapper rebuilt from a parcel starts without a
     * client and creates a new one on its next network call.
     */
    @Transient
    private var apiClient: GarroFenClient? = null

    /**
     * The client is built once from the player source and the application context, then reused by
     * later calls on this wrapper.
     */
    private fun getOrCreateApiClient(context: AppGlobal): GarroFenClient? {
        if (apiClient == null) {
            apiClient = GarroFenClient(playerSource, context.applicationContext)
        }
        return apiClient
    }

    /**
     * Non-folders return an empty list. Unlike the other network methods here, a failure outside
     * the per-drive blocks is logged and rethrown to the caller.
     */
    override suspend fun listChildren(): List<MediaFile> {
        if (!aliyunFile.isFolder) return emptyList()

        return try {
            val global = getAppGlobal()
            val aliyunRepo = getOrCreateApiClient(global) ?: return emptyList()
            // An ordinary folder lists its own id on its own drive. Each child keeps the parent's
            // playerSourceURL and gets the parent's absolutePath plus "/" plus its name, with a
            // null parent path treated as empty. For example, a child of "/Movies" becomes
            // "/Movies/name".
            if (aliyunFile.fileId != "##root") {
                // Regular folder - fetch its children
                val res = aliyunRepo.fetchDownloadUrl(aliyunFile.driveId, aliyunFile.fileId)
                res.items.map { file ->
                    AliyunFileWrapper(
                        file.copy(
                            playerSourceURL = aliyunFile.playerSourceURL,
                            absolutePath = (aliyunFile.absolutePath?:"") + "/" + file.name
                        ), playerSource
                    )
                }
            } else {
                // Root folder - fetch from both drives
                val files = mutableListOf<MediaFile>()

                // Fetch drive info to get backup and resource drive IDs
                val driveInfo = aliyunRepo.fetchDriveInfo()
                // The sentinel root has no listing of its own. The drive info supplies up to two
                // drive ids, and the "root" folder of each is listed and merged, backup items
                // first. Their paths start at "/".
                val backupDriveId = driveInfo.backupDriveId
                val resourceDriveId = driveInfo.resourceDriveId

                // Fetch from backup drive
                if (backupDriveId != null) {
                    // Each drive is tried separately, so an error on one still returns the other's
                    // items. If both fail or both ids are null, the list is empty. Names present
                    // on both drives appear twice.
                    try {
                        val backupRes =
                            aliyunRepo.fetchDownloadUrl(
                                backupDriveId,
                                "root"
                            )
                        backupRes.items.forEach { file ->
                            files.add(AliyunFileWrapper(file.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/" + file.name), playerSource))
                        }
                    } catch (e: Exception) {
                        // Ignore error for backup drive
                    }
                }

                // Fetch from resource drive
                if (resourceDriveId != null) {
                    try {
                        val resourceRes =
                            aliyunRepo.fetchDownloadUrl(
                                resourceDriveId,
                                "root"
                            )
                        resourceRes.items.forEach { file ->
                            files.add(AliyunFileWrapper(file.copy(playerSourceURL = aliyunFile.playerSourceURL, absolutePath = "/" + file.name), playerSource))
                        }
                    } catch (e: Exception) {
                        // Ignore error for resource drive
                    }
                }

                files
            }
        } catch (e: Exception) {
            HMLog.e("AliyunFileWrapper", "Failed to list children", e)
            throw e
        }
    }

    /**
     * Resolves the playback request for this Aliyun file item.
     * For .strm files, the target is resolved on the IO dispatcher.
     */
    private suspend fun resolvePlaybackRequest(): PlaybackRequest? {
        // A null or blank download URL means nothing to play. For names ending in ".strm", the
        // text fetched from that URL on the IO dispatcher becomes the request URL, and null text
        // gives null. Other files play the download URL directly.
        val playUrl = getDownloadUrl()
        if (playUrl.isNullOrBlank()) {
            return null
        }
        if (aliyunFile.name.endsWith(".strm")) {
            val content = kotlinx.coroutines.withContext(Dispatchers.IO, FetchTextLambda(playUrl))
            return content?.let { PlaybackRequest(it) }
        }
        return PlaybackRequest(playUrl)
    }

    override val isShared: Boolean
        get() = aliyunFile.isAudio


    override val path2: String
        get() = aliyunFile.absolutePath ?: "/"

    /**
     * Folders and non-videos give the empty plan. When the direct file resolves, it is the first
     * variant, as ORIGIN with ORIGINAL_FILE delivery.
     */
    override suspend fun fetchUrlsForRequest(selection: ResourceSelection): PlayableResourcePlan {
        if (aliyunFile.isFolder || !aliyunFile.isVideo) return PlayableResourcePlan.EMPTY

        val variants = mutableListOf<ResourceVariant>()

        resolvePlaybackRequest()?.let { request ->
            variants += ResourceVariant(
                resolution = VideoResolution.ORIGIN,
                requests = listOf(request),
                delivery = DeliveryMode.ORIGINAL_FILE
            )
        }

        // No preview streams are requested for ".strm" files, so their plan holds at most the
        // resolved target.
        if (aliyunFile.name.endsWith(".strm")) {
            return PlayableResourcePlan(variants)
        }

        val global = getAppGlobal()
        val apiClient = getOrCreateApiClient(global)

        // Preview variants built from the preview play info are appended after the original. A
        // missing client or missing play info adds nothing. Any failure is only logged, so the
        // original variant is kept.
        runCatching {
            val previewInfo = apiClient?.let { client ->
                withContext(Dispatchers.IO) {
                    client.fetchVideoPreviewInfo(aliyunFile.driveId, aliyunFile.fileId)
                }
            }
            previewInfo?.videoPreviewPlayInfo
                ?.let(PlaybackHelper::buildPlayableSources)
                ?: emptyList()
        }.onSuccess { providerVariants ->
            variants.addAll(providerVariants)
        }.onFailure { error ->
            HMLog.w("AliyunFileWrapper", "Failed to get provider stream plan, falling back to original file", error)
        }

        return PlayableResourcePlan(variants)
    }

    /**
     * The item is written before the player source, so whatever reads the parcel through CREATOR
     * must read them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        aliyunFile.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "AliyunFileWrapper(aliyunFile=$aliyunFile, playerSource=$playerSource)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunFileWrapper> = WebdavRepositoryCreator()
    }

}
