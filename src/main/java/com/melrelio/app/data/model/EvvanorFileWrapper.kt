/*
 * Wraps a cloud-drive file record (EvvanorFile) with its PlayerSource so the app can browse and
 * play it through the BaseCloudFile and BaseMediaFile interfaces. Folder listing and URL lookups
 * go through one EvvanorPanApiClient per wrapper, created on first use. Each listed child gets a
 * path built from this folder's path and the same source. Playback picks one of three routes: a
 * .strm file is read for its target address, a video with a biz id gets a video URL, and anything
 * else falls back to the plain resource URL. Parceling writes the file and then the source, and
 * CREATOR reads them back in that same order.
 */
package com.melrelio.app.data.model

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.evvanor.EvvanorFile
import app.cloud.evvanor.EvvanorPanApiClient
import com.melrelio.app.service.evvanor.EvvanorPanToken
import com.melrelio.app.service.scraper.LibraryScrapeService
import io.sentry.android.core.SentryLogcatAdapter
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

data class EvvanorFileWrapper(
    private val evvanorFile: EvvanorFile,
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile {

    /**
     * Declared in the class body, so it is left out of the data-class equals, hashCode and copy,
     * and it is not parceled; an unparceled wrapper builds a new client when first needed.
     */
    private var apiClient: EvvanorPanApiClient? = null

    fun getEvvanorFile(): EvvanorFile {
        return evvanorFile
    }

    private fun getApiClient(context: Context): EvvanorPanApiClient {
        if (apiClient == null) {
            apiClient = EvvanorPanApiClient(playerSource, context)
        }
        return apiClient!!
    }

    /**
     * Either the normalized extension or a case-insensitive suffix check marks the file as .strm,
     * so a record whose extension field is blank is still caught by its name.
     */
    private val isStrm: Boolean
        get() = evvanorFile.normalizedExtension() == "strm" ||
                evvanorFile.fileName.lowercase(Locale.US).endsWith(".strm")

    /**
     * Trailing slashes are trimmed first, so a parent of "/Movies/" gives "/Movies/a.mkv", and the
     * root ("" or "/") trims to blank and gives "/a.mkv".
     */
    private fun childPath(name: String): String {
        val parent = absolutePath.trimEnd('/')
        return if (parent.isBlank()) "/$name" else "$parent/$name"
    }

    /**
     * A null path becomes "", which childPath treats as the root.
     */
    override val absolutePath: String get() {
        return evvanorFile.absolutePath ?: ""
    }

    override val path: String get() {
        return absolutePath
    }

    override val isFolder: Boolean get() {
        return evvanorFile.isFolder()
    }

    /**
     * The root shows a localized label instead of its stored name.
     */
    override val name: String get() {
        return if (evvanorFile.isRoot()) {
            AppGlobal.instance.getString(R.string.all_files)
        } else {
            evvanorFile.fileName
        }
    }

    /**
     * A blank extension is reported as null rather than "".
     */
    override val fileExtension: String? get() {
        return evvanorFile.normalizedExtension().ifBlank { null }
    }

    override suspend fun getChildren(): List<BaseCloudFile> {
        if (!isFolder) return emptyList()

        return try {
            val context = AppGlobal.instance
            val client = getApiClient(context)

            // The root is listed by passing a null parent id; any other folder uses its own file
            // id.
            val parentId = if (evvanorFile.isRoot()) null else evvanorFile.fileId
            val files = client.fetchAllFiles(parentId)

            // Each child is a copy stamped with a path derived from this folder and this source's
            // id, so paths are built on the client side as the tree is walked.
            files.map { file ->
                EvvanorFileWrapper(
                    file.copy(absolutePath = childPath(file.fileName), playerSourceId = playerSource.id),
                    playerSource
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown before logging; other errors are logged and then rethrown,
            // so callers see a listing failure, unlike getDownloadUrl, which swallows it.
            if (e is CancellationException) throw e
            SentryLogcatAdapter.e("EvvanorFileWrapper", "Failed to get children", e)
            throw e
        }
    }

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        // "strm" is in VIDEO_EXTENSIONS, so a .strm file passes isVideo and reaches the strm
        // branch.
        if (isFolder || !isVideo) return emptyMap()

        return try {
            val context = AppGlobal.instance
            val client = getApiClient(context)
            val url = when {
                // The signed URL returned here points at the .strm file itself; resolveStrmTarget
                // downloads it and returns the address written inside.
                isStrm -> resolveStrmTarget(client.getResourceDownloadUrl(evvanorFile.fileId))
                else -> {
                    var file = evvanorFile
                    var bizId = file.bestBizId()
                    // When the listed record lacks a biz id, the full detail is fetched, and its
                    // path and source id are overwritten with this wrapper's values before
                    // retrying bestBizId.
                    if (bizId.isNullOrBlank()) {
                        file = client.getFileDetail(evvanorFile.fileId)
                            .copy(absolutePath = evvanorFile.absolutePath, playerSourceId = playerSource.id)
                        bizId = file.bestBizId()
                    }
                    // With no biz id even after the detail fetch, the plain resource download URL
                    // is used.
                    if (!bizId.isNullOrBlank()) {
                        client.getVideoDownloadUrl(file.fileId, bizId)
                    } else {
                        client.getResourceDownloadUrl(file.fileId)
                    }
                }
            }
            // A single URL is returned under ORIGIN; no other resolutions are offered.
            mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(url)))
        } catch (e: Exception) {
            // Any failure, including a failed or invalid .strm read, is logged and turned into an
            // empty map.
            SentryLogcatAdapter.e("EvvanorFileWrapper", "Failed to get playback URL", e)
            emptyMap()
        }
    }

    override suspend fun getFileDownloadUrl(): String? {
        if (isFolder) return null
        return try {
            val context = AppGlobal.instance
            val client = getApiClient(context)
            // This always returns the raw resource URL, so for a .strm file it yields the .strm
            // file itself, not its target.
            client.getResourceDownloadUrl(evvanorFile.fileId)
        } catch (t: Throwable) {
            SentryLogcatAdapter.e("EvvanorFileWrapper", "Failed to get download URL", t)
            null
        }
    }

    override val isVideo: Boolean get() {
        if (isFolder) return false
        val ext = evvanorFile.normalizedExtension()
        // These checks are independent of one another and of isMusic, isImage and isDoc, so a
        // record can satisfy more than one of them.
        return evvanorFile.fileType == 2 ||
                evvanorFile.mimeType?.startsWith("video/") == true ||
                ext in VIDEO_EXTENSIONS
    }

    override val thumbnailUrl: String? get() {
        return evvanorFile.thumbnail
    }

    override val fileName: String get() {
        return evvanorFile.fileName
    }

    override val filePath: String get() {
        return absolutePath
    }

    override val fileSize: Long? get() {
        return size
    }

    override val size: Long? get() {
        // A fileSize that is null, zero or negative falls back to sizeInfo.size; when both are
        // non-positive, the result is null.
        return evvanorFile.fileSize?.takeIf { it > 0L } ?: evvanorFile.sizeInfo?.size?.takeIf { it > 0L }
    }

    override val formattedSize: String? get() {
        val size = size ?: return null
        if (size <= 0) return null
        return when {
            // Thresholds are binary multiples: for example, 1,572,864 bytes is at least 1024*1024
            // but below 1024^3, so it formats as "1.5MB".
            size >= 1024 * 1024 * 1024 -> String.format(Locale.getDefault(), "%.1fGB", size.toDouble() / (1024 * 1024 * 1024))
            size >= 1024 * 1024 -> String.format(Locale.getDefault(), "%.1fMB", size.toDouble() / (1024 * 1024))
            size >= 1024 -> String.format(Locale.getDefault(), "%.1fKB", size.toDouble() / 1024)
            else -> "${size}B"
        }
    }

    override val isMusic: Boolean get() {
        if (isFolder) return false
        val ext = evvanorFile.normalizedExtension()
        return evvanorFile.fileType == 3 ||
                evvanorFile.mimeType?.startsWith("audio/") == true ||
                ext in AUDIO_EXTENSIONS
    }

    override val isImage: Boolean get() {
        if (isFolder) return false
        val ext = evvanorFile.normalizedExtension()
        return evvanorFile.fileType == 1 ||
                evvanorFile.mimeType?.startsWith("image/") == true ||
                ext in IMAGE_EXTENSIONS
    }

    override val isDoc: Boolean get() {
        if (isFolder) return false
        val ext = evvanorFile.normalizedExtension()
        return evvanorFile.fileType == 4 ||
                evvanorFile.mimeType?.startsWith("text/") == true ||
                ext in DOC_EXTENSIONS
    }

    /**
     * Media-folder state is not stored on the file; it is looked up in LibraryScrapeService by
     * source id and absolutePath, so it depends on the path being stable.
     */
    override val isMediaFolder: Boolean get() {
        if (!isFolder) return false
        return LibraryScrapeService.getInstance(
            AppGlobal.instance
        ).isMarkedSync(playerSource.id, absolutePath)
    }

    /**
     * For non-folders this does nothing.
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

    override fun supportDelete(): Boolean = false

    override fun supportRename(): Boolean = false

    override val sourceType: MediaSourceType get() {
        return MediaSourceType.EVVANOR
    }

    /**
     * The source id is included so that equal file ids from different sources produce different
     * play ids.
     */
    override val playFileId: String get() {
        return "evvanor_${playerSource.id}_${evvanorFile.fileId}"
    }

    /**
     * The root reports no parent even if its record has a parentId.
     */
    override val parentFileId: String? get() {
        return if (evvanorFile.isRoot()) null else evvanorFile.parentId
    }

    override val createTime: String? get() {
        // ctime is treated as seconds and multiplied by 1000 for Date's milliseconds; a null or
        // non-positive value, or a formatting error, gives null.
        evvanorFile.ctime?.takeIf { it > 0L }?.let { ts ->
            return runCatching {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ts * 1000))
            }.getOrNull()
        }
        return null
    }

    // Reads the .strm file and returns the first non-comment line as the playback target
    private suspend fun resolveStrmTarget(signedUrl: String): String = withContext(Dispatchers.IO) {
        // The blocking execute call runs on the IO dispatcher, and use closes the response on
        // every path.
        val request = Request.Builder()
            .url(signedUrl)
            .get()
            .build()
        strmHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status throws IllegalStateException, which getDownloadUrl catches and
                // turns into an empty map.
                error("光鸭云盘 strm 文件读取失败: HTTP ${response.code}")
            }
            // Lines are trimmed, and blank lines and lines starting with "#" are skipped: a body
            // of "# note", "", "  rtsp-addr  " yields the trimmed third line.
            val target = response.body?.string().orEmpty()
                .lineSequence()
                .map { it.trim() }
                .firstOrNull { it.isNotBlank() && !it.startsWith("#") }
                ?: error("strm 文件内容为空")
            if (!isSupportedStrmUrl(target)) error("strm 文件内容不是有效地址")
            target
        }
    }

    private fun isSupportedStrmUrl(value: String): Boolean {
        // A value with no scheme, such as a relative path, is rejected.
        val scheme = Uri.parse(value).scheme?.lowercase(Locale.US) ?: return false
        return scheme == "http" || scheme == "https" || scheme == "ftp" ||
            scheme == "rtmp" || scheme == "rtsp"
    }

    // ===== Parcelable 实现 =====

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the read order in CREATOR.createFromParcel.
        evvanorFile.writeToParcel(parcel, flags)
        playerSource.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * One lazily built client with 30-second connect and read timeouts is shared by all
         * wrappers for .strm reads.
         */
        private val strmHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        /**
         * "strm" is listed here so that .strm files count as videos.
         */
        private val VIDEO_EXTENSIONS = setOf(
            "mp4", "mkv", "avi", "mov", "wmv", "flv", "m4v", "webm",
            "ts", "m2ts", "mts", "mpg", "mpeg", "3gp", "iso", "strm"
        )
        private val AUDIO_EXTENSIONS = setOf(
            "mp3", "flac", "wav", "aac", "ogg", "wma", "m4a", "ape", "dsd", "dsf"
        )
        private val IMAGE_EXTENSIONS = setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tiff", "tif", "svg", "ico"
        )
        private val DOC_EXTENSIONS = setOf(
            "doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx", "srt", "ass", "ssa", "vtt"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<EvvanorFileWrapper> {
            // Reads the file and then the source, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel): EvvanorFileWrapper {
                return EvvanorFileWrapper(
                    parcelableCreator<EvvanorFile>().createFromParcel(parcel),
                    PlayerSource.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EvvanorFileWrapper?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 创建根目录文件对象
         */
        fun createTopFile(source: PlayerSource, context: Context): EvvanorFileWrapper? {
            // 验证 token 是否存在
            try {
                // The only check is that authToken parses as an EvvanorPanToken; if parsing throws
                // or yields null, no root is created.
                Gson().fromJson(source.authToken, EvvanorPanToken::class.java)
            } catch (_: Throwable) {
                null
            } ?: return null

            // The root record is built from the source id alone; children are fetched later
            // through getChildren.
            val rootFile = EvvanorFile.createRoot(source.id)
            return EvvanorFileWrapper(rootFile, source)
        }
    }
}
