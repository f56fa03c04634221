/*
 * Wraps one 115 cloud-drive entry so the browser can list it as a CloudFile and the player can use
 * it as PlayableMedia. Most properties read straight from the wrapped Yun115File, and the fid
 * "##root" marks the drive root. Network work goes through one Yun115PanApiClient, created lazily
 * and kept per wrapper. Folder listing, download-URL lookup and playback-plan building all share
 * that client, and each wraps its failures into an empty result.
 */
package app.browse.model

import app.data.model.DeliveryMode
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.media.ResourceVariant
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.data.model.VideoResolution
import app.library.scan.LibraryScanRepository
import app.model.PlayerSource
import app.aliyun.FetchTextLambda
import yun115.DownloadUrlFetcher
import yun115.FileListLoader
import yun115.PlaybackStreamsLambda
import yun115.Yun115File
import yun115.Yun115PanApiClient
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 115 网盘文件包装类
 */
@Parcelize
data class Yun115FileWrapper(
    val yun115File: Yun115File,
    override val playerSource: PlayerSource
) : CloudFile, PlayableMedia {

    /**
     * Not parceled, so it is null again after unparceling and getOrCreateProvider builds a fresh
     * client on the next network call.
     */
    @IgnoredOnParcel
    @Transient
    @JvmField
    var cachedProvider: Yun115PanApiClient? = null

    override val name: String
        get() {
            // The root entry shows a localized label instead of its stored file name.
            return if (yun115File.fid == "##root") {
                val app = AppGlobal.instance
                app.getString(R.string.yun115_default_share_root)
            } else {
                yun115File.fileName
            }
        }

    /**
     * Builds a key, not a filesystem path: source id 3 and fid "abc" give "115_3_abc".
     */
    override val path: String
        get() = "115_${playerSource.id}_${yun115File.fid}"

    val parentPathOrRoot: String
        get() {
            // Entries without an absolutePath are treated as sitting at "/".
            return yun115File.absolutePath ?: "/"
        }

    override val pathOrRoot: String
        get() {
            return yun115File.absolutePath ?: "/"
        }

    override val url: String
        get() = yun115File.fileName

    override val size: Long?
        get() = yun115File.s

    override val modifiedDate: String?
        get() {
            return try {
                val timestampStr = yun115File.uploadTime
                // uploadTime holds seconds as text, so "12" becomes 12000 ms; text that is not a
                // number, or a value of zero or less, gives null.
                val timestamp = timestampStr.toLongOrNull()
                if (timestamp != null && timestamp > 0) {
                    val date = Date(timestamp * 1000)
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    override val isDirectory: Boolean
        get() = yun115File.isFolder()

    /**
     * isMediaFile and isVideo both depend only on canStream, so streamable audio also counts as
     * video here.
     */
    override val isMediaFile: Boolean
        get() = yun115File.canStream()
    override val isVideo: Boolean
        get() = yun115File.canStream()
    override val isAudio: Boolean
        get() = yun115File.isAudio()
    override val isImage: Boolean
        get() = yun115File.isImage()

    override val thumbnailUrl: String?
        get() = null

    val isNotRoot: Boolean
        get() = yun115File.fid != "##root"

    val canNavigateUp: Boolean
        get() = yun115File.fid != "##root"

    /**
     * Asks LibraryScanRepository on every read whether this folder is registered for the source;
     * files always return false.
     */
    val isBookmarked: Boolean
        get() = if (yun115File.isFolder()) {
            val app = AppGlobal.instance
            LibraryScanRepository.getInstance(app)
                .hasFolder(playerSource.id, pathOrRoot)
        } else {
            false
        }

    val isAccessible: Boolean
        get() = yun115File.isImage()

    override val delivery: MediaSourceType
        get() = MediaSourceType.YUN115

    val isDownloadable: Boolean
        get() = !yun115File.isFolder()

    /**
     * Resolves a direct URL for a file, or null for folders, for entries without a pickCode, or on
     * any exception, which is logged.
     */
    suspend fun getDownloadUrl(): String? {
        if (yun115File.isFolder()) return null
        
        return try {
            val app = AppGlobal.instance
            val provider = getOrCreateProvider(app) ?: return null
            val fileId = yun115File.pickCode ?: return null
            
            // Only the first component of the fetch result is used; the fetch runs on the IO
            // dispatcher.
            val (originUrl) = withContext(Dispatchers.IO) {
                DownloadUrlFetcher(provider, fileId, false).fetch()
            }
            val originFileName = yun115File.fileName.lowercase()
            // For ".strm" entries the fetched URL points to a text file, and that file's text is
            // returned instead. The check matches ".strm" anywhere in the lowercased name.
            if (originFileName.contains(".strm")) {
                withContext(Dispatchers.IO, FetchTextLambda(originUrl))
            } else {
                originUrl
            }
        } catch (e: Exception) {
            HMLog.e("Yun115FileWrapper", "Failed to get download URL", e)
            null
        }
    }

    val fileId: String?
        get() = yun115File.fid

    override val size2: Long?
        get() = yun115File.s

    override val host: String?
        get() = yun115File.absolutePath
        
    val hash: String?
        get() = yun115File.pickCode

    /**
     * Returns an empty list for non-folders, when no client is available, or when loading fails.
     */
    override suspend fun listChildren(): List<CloudFile> {
        if (!yun115File.isFolder()) {
            return emptyList()
        }
        
        return try {
            val app = AppGlobal.instance
            val provider = getOrCreateProvider(app) ?: return emptyList()
            // The root sentinel is sent to the API as parent id "0".
            val parentId = if (yun115File.fid == "##root") "0" else yun115File.fid
            val children = withContext(Dispatchers.IO) {
                FileListLoader(provider, parentId).load()
            }
            // Children of the root get "/name". Deeper children get the parent's absolutePath plus
            // "/name", with an empty prefix when that path is null.
            children.map { child ->
                val childPath = if (yun115File.fid == "##root") {
                    "/${child.fileName}"
                } else {
                    "${yun115File.absolutePath ?: ""}/${child.fileName}"
                }
                // Children inherit the parent's player source id.
                Yun115FileWrapper(
                    yun115File = child.copy(
                        playerSourceId = yun115File.playerSourceId,
                        absolutePath = childPath
                    ),
                    playerSource = playerSource
                )
            }
        } catch (e: Exception) {
            HMLog.e("Yun115FileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    /**
     * 获取或创建 115 提供者
     */
    fun getOrCreateProvider(context: AppGlobal): Yun115PanApiClient? {
        // Builds the client at most once per wrapper and reuses it for every later call.
        if (cachedProvider == null) {
            cachedProvider = Yun115PanApiClient(playerSource, context.applicationContext)
        }
        return cachedProvider
    }

    /**
     * 解析 URL，返回各种分辨率的 URL
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        // Produces at most one entry, the original file under ORIGIN, sent with a fixed User-Agent
        // header.
        if (yun115File.isFolder() || !yun115File.canStream()) {
            return emptyMap()
        }

        return try {
            // getDownloadUrl already catches its own failures, so a failed lookup shows up here as
            // null and yields an empty map.
            val downloadUrl = getDownloadUrl()
            if (downloadUrl != null) {
                mapOf(VideoResolution.ORIGIN to listOf(
                    PlaybackRequest(
                        url = downloadUrl,
                        headers = mapOf("User-Agent" to "MediaPlayer/1.0 (Android; API 34) OkHttp/4.12.0")
                    )
                ))
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            HMLog.e("Yun115FileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    /**
     * Builds a plan in a fixed order: the original-file variant comes first if a URL was found,
     * then any variants resolved by the provider.
     */
    override suspend fun resolveUrls(
        request: ResourceSelection
    ): PlayableResourcePlan {
        if (yun115File.isFolder() || !yun115File.canStream()) {
            return PlayableResourcePlan.EMPTY
        }

        val variants = mutableListOf<ResourceVariant>()
        val downloadUrl = getDownloadUrl()
        // A blank URL is skipped here, whereas fetchUrls accepts any non-null URL.
        if (!downloadUrl.isNullOrBlank()) {
            variants += ResourceVariant(
                resolution = VideoResolution.ORIGIN,
                requests = listOf(
                    PlaybackRequest(
                        url = downloadUrl,
                        headers = mapOf("User-Agent" to "MediaPlayer/1.0 (Android; API 34) OkHttp/4.12.0")
                    )
                ),
                delivery = DeliveryMode.ORIGINAL_FILE
            )
        }

        val fileId = yun115File.pickCode
        val fileName = yun115File.fileName
        // Names ending in ".strm" (in any case) or ".iso" (case-sensitive), after trimming, skip
        // provider resolution.
        if (!fileId.isNullOrBlank()
            && !fileName.trim().lowercase().endsWith(".strm")
            && !fileName.trim().endsWith(".iso")
        ) {
            // A provider failure is logged and becomes an empty list, so the plan can still fall
            // back to the original-file variant.
            val providerVariants = runCatching {
                val provider = getOrCreateProvider(AppGlobal.instance) ?: return@runCatching emptyList()
                withContext(Dispatchers.IO) {
                    PlaybackStreamsLambda(provider, fileId, false, request)()
                }.variants
            }.onFailure { error ->
                HMLog.w(
                    "Yun115FileWrapper",
                    "Failed to get provider stream plan, falling back to original file",
                    error
                )
            }.getOrNull().orEmpty()
            variants += providerVariants
        }

        // The plan can hold no variants when both the download-URL lookup and provider resolution
        // give nothing.
        return PlayableResourcePlan(variants)
    }
}
