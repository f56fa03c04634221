package app.aliyun

import android.net.Uri
import android.os.Parcelable
import app.library.scan.LibraryScanRepository
import app.media.PlaybackSource
import app.media.ServerType
import app.media.VideoResolution
import app.model.PlayerSource
import app.smb.SmbChildLister
import app.smb.SmbHttpProxyServer
import app.smb.SmbSessionManager
import app.smb.SmbUrlBuilder
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.PlaybackRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * An SMB file or directory belonging to a player source.
 */
@Parcelize
data class SmbFileWrapper(
    override val name: String,
    override val path: String,
    val createAt : Date?,
    override val size: Long?,
    val isDirectory: Boolean,
    val isShareRoot: Boolean,
    val shareName: String,
    override val playerSource: PlayerSource
) : MediaFile, Parcelable, PlaybackSource {

    /** 构造返回远程文件完整链接 */
    override suspend fun getDownloadUrl(): String? {
        // Directories have no download URL.
        if (isDirectory) {
            return null
        }
        val smbSessionManager = SmbSessionManager(playerSource)
        return withContext(Dispatchers.IO) { SmbUrlBuilder(this@SmbFileWrapper, smbSessionManager).buildUrl() }
    }
    /** Returns the playback requests of this file; videos go through the local proxy server. */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        // Directories have nothing to play.
        if (isDirectory) {
            return emptyMap()
        }
        // Only videos use the proxy; other files take the plain download URL.
        val url = if (isVideo) {
            try {
                val server = SmbHttpProxyServer.getServer()
                // The proxy is started on first need and reused while alive.
                if (!server.isAlive) {
                    server.startServer()
                }
                SmbHttpProxyServer.toProxyUrl(this)
            } catch (e: Exception) {
                // Fall back to a direct smb:// URL
                val smbSessionManager = SmbSessionManager(playerSource)
                val cfg = smbSessionManager.config
                // Null and empty credentials are treated the same.
                val user: String = cfg.username?.takeIf { it.isNotEmpty() } ?: ""
                val pass: String = cfg.password?.takeIf { it.isNotEmpty() } ?: ""
                // Credentials go in only when present: both give "user:pass@", a user alone gives
                // "user@", no user gives nothing.
                val userPass: String = when {
                    user.isNotEmpty() && pass.isNotEmpty() -> "${Uri.encode(user)}:${Uri.encode(pass)}@"
                    user.isNotEmpty() -> "${Uri.encode(user)}@"
                    else -> ""
                }
                // Port 445 is the SMB default and is left out; port 1445 yields "host:1445".
                val portSuffix: String = if (cfg.port != 445) ":${cfg.port}" else ""
                "smb://$userPass${cfg.host}$portSuffix/${Uri.encode(absolutePath, "/")}"
            }
        } else {
            getDownloadUrl()
        }
        // A null URL gives an empty map, never an entry with no requests.
        return url?.let {
            mapOf(
                VideoResolution.ORIGIN to listOf(
                    PlaybackRequest(it, emptyMap())
                )
            )
        }?: emptyMap()
    }
    /** Always false for SMB files */
    override val isNotRootPath: Boolean
        get() = false

    /**
     * Returns SourceId
     */
     override val sourceId: String
        get() = "smb_${playerSource.id}_${absolutePath}"

    /**
     * File extension only for files, null for dirs
     */
     val extension: String?
        get() = if (!isDirectory) {
            val idx2 = name.lastIndexOf('.')
            // An index above zero means a leading-dot name such as ".profile" has no extension;
            // "Movie.MKV" gives "mkv", matching the lowercase sets below.
            if (idx2 > 0) name.substring(idx2 + 1).lowercase() else null
        } else null

    /**
     * File size in bytes, or null
     */
     val fileSize: Long?
        get() = size

    /**
     * Human-readable file size, or null
     */
     override val sizeText: String?
        get() = size?.let {
            val n = it.toLong()
            // Each unit is 1024 of the one before; 1536 bytes gives "1.5 KB".
            when {
                n < 1024 -> "$n B"
                n / 1024.0 < 1024 -> "${"%.1f".format(n / 1024.0)} KB"
                n / 1024.0 / 1024.0 < 1024 -> "${"%.1f".format(n / 1024.0 / 1024.0)} MB"
                else -> "${"%.1f".format(n / 1024.0 / 1024.0 / 1024.0)} GB"
            }
        }

    /**
     * Returns the formatted creation time, or null
     */
     override val formattedTime: String?
        get() = createAt?.let {
            // Built per call, as SimpleDateFormat instances are not thread-safe to share.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.format(it)
        }

    /** SMB files report no MIME type */
     fun getMimeType(): String? {
        return null
    }

    /**
     * Returns the origin Source Type
     */
    override val delivery: ServerType get() {
        return ServerType.SMB
    }

    /**
     * check if the file is video
     */
     override val isVideo: Boolean
        get() = if (isDirectory) false else extension in setOf(
            "mp4", "avi", "mov", "wmv", "mkv", "flv", "mpeg", "mpg", "rmvb", "webm",
            "3gp", "asf", "vob", "ogg", "ts", "m4v", "swf", "divx", "xvid", "h264",
            "hevc", "h265", "iso"
        )

    /**
     * check if the file is audio
     */
     override val isShared: Boolean
        get() = if (isDirectory) false else extension in setOf(
            "mp3",
            "wav",
            "aac",
            "flac",
            "m4a",
            "wma",
            "ogg"
        )

    /**
     * check if the File is image
     */
    override val isHidden: Boolean
         get() = if (isDirectory) false else extension in setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico"
        )

    /**
     * Always false for SMB files
     */
    override val isNotRoot: Boolean
        get() = false

    /** SMB files carry no thumbnail */
    override val firstEntry: String?
        get() = null
    /**
     * Returns absolute path
     */
    override val absolutePath: String
        get() = if (isShareRoot) shareName else "$shareName$path"

    override val path2: String
        get() = absolutePath

    /**
     * Check the MediaFile is cached
     */
    override val isCached: Boolean
        get() = if (isDirectory) LibraryScanRepository.getInstance(AppGlobal.context).hasFolder(playerSource.id, absolutePath) else false

    /**
     * Get the Dir flag of the file
     */
    override val isFolder: Boolean
        get() = isDirectory

    /** Lists the entries of this directory */
    override suspend fun listChildren(): List<MediaFile> {
        val smbSessionManager = SmbSessionManager(playerSource)
        // Listing runs on the IO dispatcher with a session built from this file's player source.
        return withContext(Dispatchers.IO) { SmbChildLister(this@SmbFileWrapper, smbSessionManager).list() }
    }

    /**
     * The title is the share-relative path, while displayName is the bare name.
     */
    override val title: String
        get() = path

    val displayName: String
        get() = name
}
