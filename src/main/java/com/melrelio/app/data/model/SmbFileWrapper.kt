package com.melrelio.app.data.model

import android.net.Uri
import android.content.Context
import android.os.Parcelable

import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.smb.SmbClient

import kotlinx.parcelize.Parcelize

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Parcelize
data class SmbFileWrapper(
    override val name: String,
    override val path: String,
    private val createAt: Date?,
    override val size: Long?,
    override val isDirectory: Boolean,
    val isShareRoot: Boolean,
    val shareName: String, // Share name for SMB shares
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile, Parcelable {

    /**
     * 复制文件信息，保留当前的 playerSource
     */
    fun copy(
        name: String = this.name,
        path: String = this.path,
        createAt: Date? = this.createAt,
        size: Long? = this.size,
        isDirectory: Boolean = this.isDirectory,
        isShareRoot: Boolean = this.isShareRoot,
        shareName: String = this.shareName
    ): SmbFileWrapper = SmbFileWrapper(name, path, createAt, size, isDirectory, isShareRoot, shareName, playerSource)

    /**
     * 文件ID（即路径）
     */
    val id: String
        get() = path

    /**
     * 获取文件的完整绝对路径
     */
    override val absolutePath: String
        get() = if (isShareRoot) {
            // No separator is inserted between share and path, so shareName "media" with path
            // "/movies/a.mkv" gives "media/movies/a.mkv".
            shareName
        } else {
            "$shareName$path"
        }

    /**
     * 不支持删除和重命名
     */
    override fun supportDelete(): Boolean = false
    override fun supportRename(): Boolean = false

    /**
     * The listing is delegated with this wrapper passed as the parent.
     */
    override suspend fun getChildren(): List<BaseCloudFile> = SmbClient(playerSource).listChildren(this)

    /**
     * 获取创建时间
     */
    override val createTime: String?
        get() = createAt?.let {
            // SimpleDateFormat is not thread-safe, so a new formatter per read avoids sharing one;
            // the output uses the device's default locale.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.format(it)
        }

    /**
     * 获取播放URL（仅原始分辨率）
     */
    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        // Directories have nothing to play, and an empty map signals that to callers.
        if (isDirectory) return emptyMap()

        val url = if (isVideo) {
            httpProxyUrl
        } else {
            getFileDownloadUrl()
        } ?: return emptyMap()

        // Only a single ORIGIN entry is produced, holding one request with no extra headers.
        val defaultResolution = VideoResolution.ORIGIN
        return mapOf(defaultResolution to listOf(PlaybackRequest(url, emptyMap())))
    }

    /**
     * 获取文件真实地址（SMB file URL）
     */
    override suspend fun getFileDownloadUrl(): String? {
        if (isDirectory) return null
        return SmbClient(playerSource).getFileUrl(this)
    }

    /**
     * 获取文件扩展名
     */
    override val fileExtension: String? get() {
        if (isDirectory) return null
        val lastDotIndex = name.lastIndexOf('.')
        // The index must be above 0, so ".hidden" gives null, "Movie.MKV" gives "mkv", and "a."
        // gives an empty string.
        return if (lastDotIndex > 0) name.substring(lastDotIndex + 1).lowercase() else null
    }

    /**
     * 获取文件名
     */
    override val fileName: String get() = name

    /**
     * 获取格式化的文件大小字符串
     */
    override val formattedSize: String? get() {
        return size?.let { formatFileSize(it) }
    }

    /**
     * 获取文件路径
     */
    override val filePath: String get() = path

    /**
     * 获取文件大小（字节）
     */
    override val fileSize: Long? get() = size

    /**
     * 获取本地代理URL，失败时回退到SMB URL
     */
    val httpProxyUrl: String
        get() = try {
            val httpProxyServer = com.melrelio.app.service.smb.SmbHttpProxyServer.getInstance()
            if (!httpProxyServer.isAlive) {
                httpProxyServer.startServer()
            }
            com.melrelio.app.service.smb.SmbHttpProxyServer.generateProxyUrl(this)
        } catch (e: Exception) {
            // 降级到原始SMB URL
            val config = SmbClient(playerSource).connectConfig
            // Null and empty credentials are treated alike, so the auth prefix is built only from
            // non-empty values.
            val username = config.username?.takeIf { it.isNotEmpty() } ?: ""
            val password = config.password?.takeIf { it.isNotEmpty() } ?: ""
            val auth = when {
                // Both parts are percent-encoded so characters such as '@' or ':' in them cannot
                // break the URL.
                username.isNotEmpty() && password.isNotEmpty() -> "${Uri.encode(username)}:${Uri.encode(password)}@"
                // A username alone gives "user@"; a password without a username is dropped.
                username.isNotEmpty() -> "${Uri.encode(username)}@"
                else -> ""
            }
            if(config.port != 445) {
                "smb://$auth${config.host}:${config.port}/${Uri.encode(absolutePath, "/")}"
            } else{
                "smb://$auth${config.host}/${Uri.encode(absolutePath, "/")}"
            }
        }

    /**
     * 获取父文件夹
     */
    val parent: SmbFileWrapper?
        get() {
            val pfid = parentFileId ?: return null
            // The parent is rebuilt as a directory with no time or size, named after its last path
            // segment; for "##root" it matches what createTopFile builds.
            return SmbFileWrapper(
                name = if (pfid =="##root") "##root" else pfid.substringAfterLast("/"),
                path = pfid,
                createAt = null,
                size = null,
                isDirectory = true,
                isShareRoot = pfid =="##root",
                shareName = if (pfid =="##root") "" else this.shareName,
                playerSource = playerSource
            )
        }

    /**
     * Examples: "##root" gives null, "dir/sub/a" gives "dir/sub", "/a" gives "/" because its only
     * slash is at index 0, and "a" gives "##root".
     */
    override val parentFileId: String? get() {
        // Special handling for root directory
        if (this.path == "##root" ) {
            return null // root directory has no previous folder
        }

        // Paths without "/" sit directly under the root
        if (this.path.contains("/")) {
            return this.path.lastIndexOf("/").takeIf { it > 0 }?.let { this.path.substring(0, it) }?:"/"
        } else {
            return "##root"
        }
    }

    /**
     * 获取唯一标识符
     * 对于SMB文件，使用连接ID + 绝对路径的组合来唯一标识
     */
    override val playFileId: String get() {
        // 使用连接ID（通过playerSource获取）+ 绝对路径，并添加 "smb_" 前缀
        val connectionId = playerSource.id
        // Including the source id keeps the same path on two different connections distinct.
        return "smb_${connectionId}_$absolutePath"
    }

    /**
     * 获取源类型
     */
    override val sourceType: MediaSourceType get() = MediaSourceType.SMB

    /**
     * 获取缩略图URL（SMB没有缩略图）
     */
    override val thumbnailUrl: String? get() = null

    /**
     * 判断是否为文档
     */
    override val isDoc: Boolean get() {
        if (isDirectory) return false
        val docExtensions = setOf(
            "txt", "srt", "ass", "ssa", "vtt", "pdf", "doc", "docx"
        )
        // contains(null) is false, so folders and names without an extension are never documents.
        return docExtensions.contains(fileExtension)
    }

    /**
     * 判断是否为文件夹
     */
    override val isFolder: Boolean get() = isDirectory

    /**
     * 判断是否为图片
     */
    override val isImage: Boolean get() {
        if (isDirectory) return false
        val imageExtensions = setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico"
        )
        return imageExtensions.contains(fileExtension)
    }

    /**
     * 判断是否为媒体文件夹
     */
    override val isMediaFolder: Boolean
        get() {
            // The mark is looked up through the app-wide LibraryScrapeService by playerSource.id
            // and absolutePath.
            if (!isFolder) return false
            // 使用文件夹的绝对路径检查是否已标记为媒体文件夹
            return com.melrelio.app.service.scraper.LibraryScrapeService
                .getInstance(com.melrelio.app.AppGlobal.instance)
                .isMarkedSync(playerSource.id, absolutePath)
        }

    /**
     * 设置文件夹是否为媒体文件夹
     * @param mediaFolder true表示标记为媒体文件夹，false表示取消标记
     */
    override fun setAsMediaFolder(mediaFolder: Boolean) {
        // Calls on files are ignored without error.
        if (!isFolder) return

        val service = com.melrelio.app.service.scraper.LibraryScrapeService.getInstance(com.melrelio.app.AppGlobal.instance)

        if (mediaFolder) {
            // 标记为媒体文件夹
            service.markFolder(this)
        } else {
            // 取消媒体文件夹标记
            service.unmarkFolder(this)
        }
    }

    /**
     * 判断是否为音乐
     */
    override val isMusic: Boolean get() {
        if (isDirectory) return false
        val musicExtensions = setOf(
            "mp3", "wav", "aac", "flac", "m4a", "wma", "ogg"
        )
        // "ogg" is in both this set and the video set, so an .ogg file reports as music and video,
        // and playback routes it through the proxy.
        return musicExtensions.contains(fileExtension)
    }

    /**
     * 判断是否为视频
     */
    override val isVideo: Boolean get() {
        if (isDirectory) return false
        val videoExtensions = setOf(
            "mp4", "avi", "mov", "wmv", "mkv", "flv", "mpeg", "mpg",
            "rmvb", "webm", "3gp", "asf", "vob", "ogg", "ts", "m4v",
            "swf", "divx", "xvid", "h264", "hevc", "h265", "iso"
        )
        return videoExtensions.contains(fileExtension)
    }

    /**
     * 格式化文件大小
     */
    private fun formatFileSize(size: Long): String {
        // Units are powers of 1024: 1536 gives "1.5 KB". String.format uses the default locale, so
        // the decimal separator can be a comma.
        return when {
            size < 1024 -> "$size B"
            size < 1024 * 1024 -> String.format("%.1f KB", size / 1024.0)
            size < 1024 * 1024 * 1024 -> String.format("%.1f MB", size / (1024.0 * 1024))
            else -> String.format("%.1f GB", size / (1024.0 * 1024 * 1024))
        }
    }

    companion object {
        /**
         * 创建顶级虚拟文件
         */
        fun createTopFile(source: PlayerSource, context: Context): SmbFileWrapper {
            // The top virtual entry uses the sentinel path "##root" with an empty share name; the
            // context argument is not read.
            return SmbFileWrapper(
                name = "##root",
                path = "##root",
                createAt = null,
                size = null,
                isDirectory = true,
                isShareRoot = true,
                shareName = "",
                playerSource = source
            )
        }
    }
}
