/*
 * Wraps one WebDAV directory entry as a parcelable cloud and media file that the app can browse,
 * classify and play. Instances come from fromWebdavFile for listed entries, from createTopFile for
 * the root, or from the parent getter, which rebuilds a directory from its path alone. The root is
 * recognised by the "##root" name or the "/" path. Type checks all go through fileExtension, so
 * directories are never images, video, music or docs. Each network call builds a fresh
 * WebdavClient from playerSource: getChildren lists the path, getFileDownloadUrl asks for a URL,
 * and getDownloadUrl pairs that URL with a Basic Authorization header.
 */
package com.melrelio.app.data.model

import android.content.Context
import android.os.Parcelable
import android.util.Base64

import com.melrelio.app.AppGlobal
import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.service.webdav.WebdavClient
import com.melrelio.app.service.webdav.WebdavFile

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.parcelize.Parcelize

/**
 * WebDAV 文件包装类
 * 委托WebdavClient处理具体操作
 */
@Parcelize
data class WebdavFileWrapper(
    private val rawName: String,
    override val path: String,
    private val href: String,
    private val createAt: java.util.Date?,
    private val modifyAt: java.util.Date?,
    override val size: Long?,
    override val isDirectory: Boolean,
    private val contentType: String?,
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile, Parcelable {

    /**
     * 复制文件信息，保留当前的 playerSource
     */
    fun copy(
        name: String = this.rawName,
        path: String = this.path,
        href: String = this.href,
        createAt: java.util.Date? = this.createAt,
        modifyAt: java.util.Date? = this.modifyAt,
        size: Long? = this.size,
        isDirectory: Boolean = this.isDirectory,
        contentType: String? = this.contentType
    ): WebdavFileWrapper {
        // The current playerSource is passed through, so a copy stays bound to the same server.
        // The name argument becomes rawName, so passing "##root" makes the copy act as the root.
        return WebdavFileWrapper(name, path, href, createAt, modifyAt, size, isDirectory, contentType, playerSource)
    }

    /**
     * Picks the largest unit below which the value fits. For example, 1023 gives "1023 B" and 1536
     * gives 1536 / 1024.0 = "1.5 KB". The format uses the default locale, so the decimal separator
     * may be a comma.
     */
    private fun formatFileSize(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${"%.1f".format(bytes / 1024.0)} KB"
            bytes < 1024L * 1024 * 1024 -> "${"%.1f".format(bytes / (1024.0 * 1024))} MB"
            else -> "${"%.1f".format(bytes / (1024.0 * 1024 * 1024))} GB"
        }
    }

    /**
     * Reads credentials from a new client's connectConfig. A null password becomes empty, for
     * example "user:" before encoding. NO_WRAP keeps the encoded value on one line, because a
     * header value cannot contain line breaks. A null or empty user name, or any exception, yields
     * null, so the request goes out with no header.
     */
    private fun getAuthorizationHeader(): String? {
        return try {
            val client = WebdavClient(playerSource)
            val config = client.connectConfig
            if (!config.userName.isNullOrEmpty()) {
                val credentials = "${config.userName}:${config.password ?: ""}"
                val encoded = Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                "Basic $encoded"
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * 从WebdavFile创建WebdavFileWrapper
         */
        fun fromWebdavFile(webdavFile: WebdavFile, playerSource: PlayerSource): WebdavFileWrapper {
            // Copies fields one to one and attaches the given playerSource, so later client calls
            // from the wrapper reach that same server.
            return WebdavFileWrapper(
                rawName = webdavFile.name,
                path = webdavFile.path,
                href = webdavFile.href,
                createAt = webdavFile.creationDate,
                modifyAt = webdavFile.modificationDate,
                size = webdavFile.size,
                isDirectory = webdavFile.isDirectory,
                contentType = webdavFile.contentType,
                playerSource = playerSource
            )
        }
        
        /**
         * 创建顶层目录文件
         */
        fun createTopFile(source: PlayerSource, context: Context): WebdavFileWrapper {
            // The "##root" sentinel name is what name, isRoot and parent test for. The href is
            // empty because the root is addressed by the "/" path.
            return WebdavFileWrapper(
                rawName = "##root",
                path = "/",
                href = "",
                createAt = null,
                modifyAt = null,
                size = null,
                isDirectory = true,
                contentType = null,
                playerSource = source
            )
        }
    }

    override val name: String get() {
        // Shows "WebDAV" for the root instead of its sentinel name.
        return if (rawName == "##root") "WebDAV" else rawName
    }

    override val createTime: String? get() {
        // Falls back to the modification date when no creation date exists; if both are null, the
        // result is null. A new formatter is built on each call because SimpleDateFormat instances
        // are not thread-safe.
        return (createAt ?: modifyAt)?.let { date ->
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        }
    }

    override val fileName: String get() {
        return rawName
    }

    override val filePath: String get() {
        return path
    }

    override val fileSize: Long? get() {
        return size
    }

    override val formattedSize: String? get() {
        return size?.let { formatFileSize(it) }
    }

    override val fileExtension: String? get() {
        if (isDirectory) return null
        // Requiring dotIndex > 0 skips leading-dot names. For example, ".hidden" gives null,
        // "Movie.MKV" gives "mkv", and "a." gives an empty string.
        val dotIndex = rawName.lastIndexOf('.')
        return if (dotIndex > 0) {
            rawName.substring(dotIndex + 1).lowercase()
        } else {
            null
        }
    }

    override val isImage: Boolean get() {
        if (isDirectory) return false
        val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico")
        val ext = fileExtension
        return ext != null && ext in imageExtensions
    }

    override val isVideo: Boolean get() {
        if (isDirectory) return false
        val videoExtensions = setOf(
            "mp4", "avi", "mov", "wmv", "mkv", 
            "flv", "mpeg", "mpg", "rmvb", "webm",
            "3gp", "asf", "vob", "ogg", "ts",
            "m4v", "swf", "divx", "xvid", "h264",
            "hevc", "h265", "iso"
        )
        // "ogg" is in both this set and the music set, so an .ogg file reports isVideo and isMusic
        // as true.
        val ext = fileExtension
        return ext != null && ext in videoExtensions
    }

    override val isMusic: Boolean get() {
        if (isDirectory) return false
        val musicExtensions = setOf("mp3", "wav", "aac", "flac", "m4a", "wma", "ogg")
        val ext = fileExtension
        return ext != null && ext in musicExtensions
    }

    override val isFolder: Boolean get() {
        return isDirectory
    }

    override val isDoc: Boolean get() {
        if (isDirectory) return false
        val docExtensions = setOf("txt", "srt", "ass", "ssa", "vtt", "pdf", "doc", "docx")
        val ext = fileExtension
        return ext != null && ext in docExtensions
    }

    override fun supportRename(): Boolean {
        return false
    }

    override fun supportDelete(): Boolean {
        return false
    }

    override val isMediaFolder: Boolean get() {
        // Sync marking is stored in LibraryScrapeService, keyed by source id and absolutePath, so
        // it survives rebuilding the wrapper.
        return isFolder && LibraryScrapeService.getInstance(AppGlobal.instance).isMarkedSync(playerSource.id, absolutePath)
    }

    override fun setAsMediaFolder(mediaFolder: Boolean) {
        // Calls on files are ignored, so only directories can be marked or unmarked.
        if (!isFolder) return
        val service = LibraryScrapeService.getInstance(AppGlobal.instance)
        if (mediaFolder) service.markFolder(this) else service.unmarkFolder(this)
    }

    override val thumbnailUrl: String? get() {
        return null
    }

    override val playFileId: String get() {
        // For example, source id 7 and path "/Movies/a.mkv" give "webdav_7_/Movies/a.mkv".
        return "webdav_${playerSource.id}_$absolutePath"
    }

    override val sourceType: MediaSourceType get() {
        return MediaSourceType.WEBDAV
    }

    override val absolutePath: String get() {
        return path
    }

    override val parentFileId: String? get() {
        // "/Movies/a.mkv" gives "/Movies". "/Movies" has its slash at index 0, so it gives "/". A
        // path with no slash also gives "/".
        if (path == "/" || path == "##root") return null
        val lastSlash = path.lastIndexOf('/')
        return if (lastSlash > 0) {
            path.substring(0, lastSlash)
        } else {
            "/"
        }
    }

    override suspend fun getChildren(): List<BaseCloudFile> {
        return if (isDirectory) {
            val client = WebdavClient(playerSource)
            // Children inherit this playerSource, so browsing deeper stays on the same server.
            client.listFiles(path).map { fromWebdavFile(it, playerSource) }
        } else {
            emptyList()
        }
    }

    override suspend fun getFileDownloadUrl(): String? {
        return if (!isDirectory) {
            // Rebuilds a WebdavFile from the stored fields. Its argument order differs from the
            // wrapper's: isDirectory and size come before the dates.
            WebdavClient(playerSource).getFileUrl(
                WebdavFile(rawName, path, href, isDirectory, size, createAt, modifyAt, contentType)
            )
        } else {
            null
        }
    }

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        if (isDirectory) return emptyMap()
        // A directory or a null URL yields an empty map. Otherwise there is a single request under
        // ORIGIN resolution.
        val url = getFileDownloadUrl() ?: return emptyMap()
        val headers = mutableMapOf<String, String>()
        // Authorization is added only when credentials exist.
        getAuthorizationHeader()?.let { headers["Authorization"] = it }
        return mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(url, headers)))
    }

    /**
     * 获取文件ID
     */
    val id: String get() = path
    
    /**
     * Either root marker is enough, so a wrapper with path "/" counts as root whatever its name.
     */
    val isRoot: Boolean get() = rawName == "##root" || path == "/"
    
    val parent: WebdavFileWrapper? get() {
        // The parent is synthesized as a directory with no href, dates or size. For
        // "/Movies/a.mkv" it is named "Movies" with path "/Movies", and "/" maps back to the
        // "##root" sentinel.
        val parentPath = parentFileId ?: return null
        return WebdavFileWrapper(
            rawName = if (parentPath == "/") "##root" else parentPath.substringAfterLast('/'),
            path = parentPath,
            href = "",
            createAt = null,
            modifyAt = null,
            size = null,
            isDirectory = true,
            contentType = null,
            playerSource = playerSource
        )
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
