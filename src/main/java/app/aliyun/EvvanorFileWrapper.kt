/*
 * Wraps one Evvanor cloud file together with the player source it came from, so the file can be
 * used as a MediaFile, a PlaybackSource and a Parcelable. Display properties such as name, size
 * text, time and media kind come only from the wrapped file's metadata. Listing children, fetching
 * a download URL and resolving playback URLs go through an EvvanorPanApiClient that each wrapper
 * creates on first use and then reuses. Children are returned as new wrappers that carry the same
 * player source and an absolute path built from this folder's path.
 */
package app.aliyun

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.evvanor.EvvanorFile
import app.cloud.evvanor.EvvanorPanApiClient
import app.library.scan.LibraryScanRepository
import app.media.PlaybackSource
import app.media.ServerType
import app.media.VideoResolution
import app.model.PlayerSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class EvvanorFileWrapper(
    internal val evvanorFile: EvvanorFile,
    override val playerSource: PlayerSource
) : MediaFile, PlaybackSource, Parcelable {

    override val path: String
        get() = evvanorFile.fileName

    override val path2: String
        get() = absolutePath

    /**
     * Created lazily by getFileService. It is neither parcelled nor declared in the constructor,
     * so it is rebuilt after unparcelling and is left out of equals, hashCode and copy.
     */
    private var fileService: EvvanorPanApiClient? = null

    /**
     * Includes the source id, so the same fileId under two sources gives two ids. For example,
     * source "7" and file "abc" give "evvanor_7_abc".
     */
    override val sourceId: String
        get() = "evvanor_${playerSource.id}_${evvanorFile.fileId}"

    /**
     * Only folders can count as cached: the scan repository is asked whether this source id and
     * absolute path were recorded.
     */
    override val isCached: Boolean
        get() = evvanorFile.isFolder() && 
            LibraryScanRepository.getInstance(AppGlobal.instance)
                .hasFolder(playerSource.id, path2)

    override val absolutePath: String
        get() = evvanorFile.absolutePath ?: ""

    val extensionName: String
        get() = evvanorFile.normalizedExtension()

    override val name: String
        get() = if (evvanorFile.isRoot()) {
            // The root folder has no usable file name, so a localized label is shown in its place.
            AppGlobal.instance.getString(R.string.evvanor_root_folder_name)
        } else {
            evvanorFile.fileName
        }

    override val title: String
        get() = absolutePath

    val extension: String?
        get() {
            // A blank extension becomes null, so files with no extension never match the extension
            // sets used by isVideo and the related checks.
            val ext = evvanorFile.normalizedExtension()
            return if (ext.isNotBlank()) ext else null
        }

    override val delivery: ServerType
        get() = ServerType.EVVANOR

    override val isFolder: Boolean
        get() = evvanorFile.isFolder()

    override val sizeText: String?
        get() {
            val fileSize = size
            return if (fileSize != null && fileSize > 0) {
                when {
                    // Binary units are used: 1572864 bytes is at least 1048576, so it falls into
                    // the MB branch and shows as "1.5MB"; a size of 512 shows as "512B".
                    fileSize >= 1073741824 -> String.format(
                        Locale.getDefault(),
                        "%.1fGB",
                        fileSize.toDouble() / 1073741824
                    )
                    fileSize >= 1048576 -> String.format(
                        Locale.getDefault(),
                        "%.1fMB",
                        fileSize.toDouble() / 1048576
                    )
                    fileSize >= 1024 -> String.format(
                        Locale.getDefault(),
                        "%.1fKB",
                        fileSize.toDouble() / 1024
                    )
                    else -> "${fileSize}B"
                }
            } else {
                null
            }
        }

    override val size: Long?
        get() {
            // The direct file size is preferred, then sizeInfo; zero or negative values are
            // treated as unknown, so both absent or non-positive gives null.
            val fileSize = evvanorFile.fileSize
            if (fileSize != null && fileSize > 0) {
                return fileSize
            }
            
            val sizeInfoSize = evvanorFile.sizeInfo?.size
            if (sizeInfoSize != null && sizeInfoSize > 0) {
                return sizeInfoSize
            }
            
            return null
        }

    val size2: Long?
        get() = size

    override val formattedTime: String?
        get() {
            val ctime = evvanorFile.ctime
            return if (ctime != null && ctime > 0) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    // ctime is held in seconds, so it is scaled to milliseconds for Date:
                    // 1700000000 becomes 1700000000000 ms before formatting.
                    sdf.format(Date(ctime * 1000))
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        }

    override val isNotRoot: Boolean
        get() = false

    override val isNotRootPath: Boolean
        get() = false

    override val firstEntry: String?
        get() = evvanorFile.thumbnail

    /**
     * The extension set includes "strm", so .strm files count as video even without a video
     * fileType or mimeType, which lets fetchUrls handle them.
     */
    override val isVideo: Boolean
        get() = !evvanorFile.isFolder() && (
            // 优先根据fileType判断，fileType=2表示视频
            evvanorFile.fileType == 2 ||
            // 其次根据mimeType判断
            evvanorFile.mimeType?.contains("video/", ignoreCase = true) == true ||
            // 最后根据扩展名判断
            VIDEO_EXTENSIONS.contains(extension)
        )

    override val isShared: Boolean
        get() = !evvanorFile.isFolder() && (
            // 优先根据fileType判断，fileType=3表示音频
            evvanorFile.fileType == 3 ||
            // 其次根据mimeType判断
            evvanorFile.mimeType?.contains("audio/", ignoreCase = true) == true ||
            // 最后根据扩展名判断
            AUDIO_EXTENSIONS.contains(extension)
        )

    override val isHidden: Boolean
        get() = !evvanorFile.isFolder() && (
            // 优先根据fileType判断，fileType=1表示图片
            evvanorFile.fileType == 1 ||
            // 其次根据mimeType判断
            evvanorFile.mimeType?.contains("image/", ignoreCase = true) == true ||
            // 最后根据扩展名判断
            IMAGE_EXTENSIONS.contains(extension)
        )

    val delivery2: Boolean
        get() = false

    override suspend fun listChildren(): List<EvvanorFileWrapper> {
        // Plain files have no children, so no request is made.
        if (!isFolder) return emptyList()
        
        return try {
            val service = getFileService(AppGlobal.instance)
            // The root is listed by passing a null directory id instead of its own fileId.
            val dirId = if (evvanorFile.isRoot()) null else evvanorFile.fileId

            service.fetchAllFiles(dirId)
                .map {
                    // The trailing slash is trimmed so paths never double it: a parent "/Movies/"
                    // and child "a.mkv" give "/Movies/a.mkv", while a blank parent path gives
                    // "/a.mkv".
                    val parentPath = absolutePath.trimEnd('/')
                    val configuredPath = if (parentPath.isBlank()) {
                        "/${it.fileName}"
                    } else {
                        "$parentPath/${it.fileName}"
                    }
                    // Each child copy is stamped with this source's id and its computed path,
                    // because the listing response alone carries neither.
                    EvvanorFileWrapper(
                        evvanorFile = it.copy(playerSourceId = playerSource.id, absolutePath = configuredPath),
                        playerSource = playerSource
                    )
                }
        } catch (e: Exception) {
            // Cancellation is rethrown. Other failures are logged and returned as an empty list.
            if (e is CancellationException) throw e
            HMLog.e("EvvanorFileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    private fun getFileService(app: AppGlobal): EvvanorPanApiClient {
        // Not synchronized, so concurrent first calls may each build a client; the last assignment
        // wins.
        if (fileService == null) {
            fileService = EvvanorPanApiClient(
                playerSource,
                app.applicationContext
            )
        }
        return fileService!!
    }

    // Whether the URL uses a streamable network scheme
    internal fun isNetworkUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase(Locale.US)
        return when (scheme) {
            "ftp", "http", "rtmp", "rtsp", "https" -> true
            else -> false
        }
    }

    // --- MediaFile 接口实现 ---
    override suspend fun getDownloadUrl(): String? {
        // Folders have no download URL, so null is returned without a request.
        if (evvanorFile.isFolder()) return null
        
        return try {
            val service = getFileService(AppGlobal.instance)
            withContext(Dispatchers.IO) {
                service.getResourceDownloadUrl(evvanorFile.fileId)
            }
        } catch (e: Throwable) {
            // Throwable is caught here, but coroutine cancellation is still passed through so the
            // caller's scope stops as expected.
            if (e is CancellationException) throw e
            HMLog.e("EvvanorFileWrapper", "Failed to get download URL", e)
            null
        }
    }

    // --- PlaybackSource 接口实现 ---
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        // Only non-folder files that pass isVideo are resolved; everything else yields an empty
        // map, which is also the result on any failure.
        if (isFolder || !isVideo) return emptyMap()
        
        return try {
            val service = getFileService(AppGlobal.instance)
            val downloadUrl = withContext(Dispatchers.IO) {
                // The same download URL call as getDownloadUrl, but any failure here is caught by
                // the block below instead of returning null.
                service.getResourceDownloadUrl(evvanorFile.fileId)
            }
            
            // 检查是否为 .strm 文件
            val imports = if (evvanorFile.normalizedExtension() == "strm" || 
                             evvanorFile.fileName.lowercase(Locale.US).endsWith(".strm")) {
                // For .strm files the text fetched from the URL on IO is what gets played; an
                // empty file is an error, logged below.
                withContext(Dispatchers.IO, FetchTextLambda(downloadUrl)) ?: error("strm 文件内容为空")
            } else {
                downloadUrl
            }
            
            // A single playback request is offered under the ORIGIN resolution; no other
            // resolutions are produced.
            mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(imports)))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            HMLog.e("EvvanorFileWrapper", "Failed to get playback URL", e)
            emptyMap()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, file first and then the player source written inline, must match the
        // reads in CREATOR.createFromParcel.
        dest.writeParcelable(evvanorFile, flags)
        // The player source is written without a class header, so it must be read back through
        // PlayerSource.CREATOR and not through readParcelable.
        playerSource.writeToParcel(dest, flags)
    }

    companion object {
        // 媒体文件扩展名集合
        private val VIDEO_EXTENSIONS = setOf(
            "mp4", "mkv", "avi", "mov", "wmv", "flv", "m4v", "webm",
            "ts", "m2ts", "mts", "mpg", "mpeg", "3gp", "iso", "strm"
        )
        
        private val AUDIO_EXTENSIONS = setOf(
            "mp3", "flac", "wav", "aac", "ogg", "wma", "m4a", "ape",
            "dsd", "dsf"
        )
        
        private val IMAGE_EXTENSIONS = setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif",
            "tiff", "tif", "svg", "ico"
        )
        
        private val DOCUMENT_EXTENSIONS = setOf(
            "doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx",
            "srt", "ass", "ssa", "vtt"
        )
        
        @JvmField
        val CREATOR: Parcelable.Creator<EvvanorFileWrapper> =
            object : Parcelable.Creator<EvvanorFileWrapper> {
                override fun createFromParcel(parcel: Parcel): EvvanorFileWrapper {
                    return EvvanorFileWrapper(
                        evvanorFile = parcel.readParcelable<EvvanorFile>(EvvanorFile::class.java.classLoader)!!,
                        playerSource = PlayerSource.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<EvvanorFileWrapper?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
