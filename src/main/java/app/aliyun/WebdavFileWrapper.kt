/*
 * Adapts one WebDAV directory entry to the app's media-file, playback-source and Parcelable
 * interfaces. Each instance holds the entry's metadata plus the PlayerSource it came from.
 * listChildren runs a propfind through WebdavClient and wraps each returned entry with that same
 * source, so the tree is browsed one level at a time. Type flags come from the lower-cased name
 * extension, and fetchUrls and getDownloadUrl turn a file into a URL plus an optional Basic
 * authorization header.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import app.library.scan.LibraryScanRepository
import app.logging.MediaIds
import app.logging.PropfindSuspendLambda
import app.logging.WebdavClient
import app.media.PlaybackSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.PlaybackRequest
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource

class WebdavFileWrapper(
    private val fileName: String,
    private val filePath: String,
    private val href: String,
    private val createdAt: Date?,
    private val modifiedAt: Date?,
    private val fileSize: Long?,
    private val isDirectory: Boolean,
    private val contentType: String?,
    override val playerSource: PlayerSource
) : MediaFile, PlaybackSource, Parcelable {

    /**
     * The sentinel name ##root is shown as WebDAV; every other entry shows its own file name.
     */
    override val name: String get() {
        if (fileName == "##root") {
            return "WebDAV"
        }
        return fileName
    }

    /**
     * path is the bare file name, whereas absolutePath, title and path2 all give the full
     * filePath.
     */
    override val path: String get() {
        return fileName
    }

    override val absolutePath: String
        get() = filePath

    override val size: Long? get() {
        return fileSize
    }

    override val delivery: app.media.ServerType get() {
        return app.media.ServerType.WEBDAV
    }

    /**
     * Plain files return an empty list without any network call. The listing runs on
     * Dispatchers.IO, and each child inherits this wrapper's playerSource, so server settings
     * carry down the tree.
     */
    override suspend fun listChildren(): List<WebdavFileWrapper> {
        if (!isDirectory) {
            return emptyList()
        }
        val webdavClient = WebdavClient(playerSource)
        val list = withContext(Dispatchers.IO) {
            webdavClient.propfind(filePath, href, "list")
        }
        val arrayList: MutableList<WebdavFileWrapper> = ArrayList<WebdavFileWrapper>(list.size)
        for (webdavFile in list) {
            arrayList.add(
                WebdavFileWrapper(
                    webdavFile.name,
                    webdavFile.path,
                    webdavFile.href,
                    webdavFile.creationDate,
                    webdavFile.modificationDate,
                    webdavFile.size,
                    webdavFile.isDirectory,
                    webdavFile.contentType,
                    playerSource
                )
            )
        }
        return arrayList
    }

    override val isFolder: Boolean get() {
        return isDirectory
    }

    /**
     * Joins the source id and full path into one key, so the same path on two sources stays
     * distinct; id 7 and /movies/a.mkv give webdav_7_/movies/a.mkv.
     */
    override val sourceId: String get() {
        return "webdav_" + this.playerSource.id + "_" + filePath
    }

    override val firstEntry: String? get() {
        return null
    }

    /**
     * Both root checks are fixed at false for every entry, including the ##root one.
     */
    override val isNotRoot: Boolean get() {
        return false
    }

    override val isNotRootPath: Boolean get() {
        return false
    }

    /**
     * Prefers the creation date and falls back to the modification date, giving null when neither
     * is known; each call makes a new formatter in the default locale.
     */
    override val formattedTime: String? get() {
        var date = this.createdAt
        if (date == null) {
            date = modifiedAt
        }

        return date?.let {
            java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                java.util.Locale.getDefault()
            ).format(it)
        }
    }

    override val title: String get() {
        return filePath
    }

    override val sizeText: String? get() {
        // This returns the size as readable text in steps of 1024: 1023 gives
        // "1023 B" and 1536 gives "1.5 KB". Null when the size is unknown.
        val webdavFileWrapper = this.fileSize ?: return null
        val longValue: Long = webdavFileWrapper
        if (longValue < 1024) {
            return "$longValue B"
        }
        // Each step divides by 1024 as a double: 3221225472 bytes gives 3145728 KB, then 3072 MB,
        // ending as 3.0 GB. String.format uses the default locale, so the decimal separator can be
        // a comma.
        val d = longValue / 1024.0
        if (d < 1024.0) {
            return String.format("%.1f KB", d)
        }
        val d2 = d / 1024.0
        if (d2 < 1024.0) {
            return String.format("%.1f MB", d2)
        }
        return String.format("%.1f GB", d2 / 1024.0)
    }

    override val isVideo: Boolean get() {
        if (isDirectory) {
            return false
        }
        // Matched against the already lower-cased extension, so Movie.MKV counts. ogg appears here
        // and in the audio list, so an .ogg file reports both isVideo and isShared.
        return setOf(
            "mp4", "avi", "mov", "wmv", "mkv", "flv", "mpeg", "mpg",
            "rmvb", "webm", "3gp", "asf", "vob", "ogg", "ts", "m4v",
            "swf", "divx", "xvid", "h264", "hevc", "h265", "iso"
        ).contains(getExtension())
    }

    override val isShared: Boolean get() {
        if (isDirectory) {
            return false
        }
        // isShared is true for files with these audio extensions; folders and names without an
        // extension give false.
        return setOf<String?>("mp3", "wav", "aac", "flac", "m4a", "wma", "ogg").contains(
            getExtension()
        )
    }

    override val isHidden: Boolean get() {
        if (isDirectory) {
            return false
        }
        return setOf<String?>(
            "jpg",
            "jpeg",
            "png",
            "gif",
            "bmp",
            "webp",
            "svg",
            "ico"
        ).contains(getExtension())
    }

    /**
     * Only folders can be cached: the library scan repository is asked whether it holds this
     * source id and path, and plain files always give false.
     */
    override val isCached: Boolean get() {
        if (isDirectory) {
            val repository = LibraryScanRepository.Companion
                .getInstance(AppGlobal.instance)
            return repository.hasFolder(
                playerSource.id, this.filePath
            )
        }
        return false
    }

    /**
     * Takes the text after the last dot, lower-cased with the root locale so the result does not
     * vary by device language. The index must be above zero, so a name with only a leading dot, a
     * name with no dot, and every directory give null.
     */
    fun getExtension(): String? {
        if (!isDirectory) {
            val lastIndexOf = fileName.lastIndexOf('.')
            if (lastIndexOf > 0) {
                return fileName.substring(lastIndexOf + 1).lowercase(Locale.ROOT)
            }
        }
        return null
    }

    override val path2: String
        get() = filePath

    fun getSize2(): Long? {
        return fileSize
    }

    /**
     * Folders and files without a URL yield an empty map; otherwise a single original-resolution
     * entry carries the download URL and headers.
     */
    override suspend fun fetchUrls(): Map<app.media.VideoResolution, List<PlaybackRequest>> {
        if (isDirectory) return emptyMap()
        val url =  getDownloadUrl() ?: return emptyMap()
        val headers = buildMap {
            try {
                val client = WebdavClient(playerSource)
                val cfg = client.connectConfig
                // The header is added only when a user name is set; a null password becomes empty,
                // so user u encodes u: in Base64 without line wrapping. Any exception while
                // reading the config leaves the headers empty instead of failing playback.
                if (!cfg.userName.isNullOrEmpty()) {
                    val credentials = "${cfg.userName}:${cfg.password ?: ""}"
                    put("Authorization", "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP))
                }
            } catch (_: Exception) {
            }
        }
        return mapOf(
            app.media.VideoResolution.ORIGIN to listOf(
                PlaybackRequest(url, headers)
            )
        )
    }

    /**
     * Resolves the full URL from path and href through the client's resolver; the log records only
     * a described form of the URL and whether href was non-blank.
     */
    override suspend fun getDownloadUrl(): String? {
        if (isDirectory) return null
        val client = WebdavClient(playerSource)
        val url = client.resourceUrls.resolvePath(filePath, href)
        client.onLog(
            "operation=fileUrl target=[${MediaIds.describeUrl(url)}] href=${href.isNotBlank()}"
        )
        return url.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WebdavFileWrapper(name=$fileName, path=$filePath, href=$href, createAt=$createdAt, modifyAt=$modifiedAt, size=$fileSize, isDirectory=$isDirectory, contentType=$contentType, playerSource=$playerSource)"
    }

    /**
     * This order is the wire format: name, path, href, both dates, a 0/1 presence flag followed by
     * the size when present, the directory flag, content type, then the source's own fields.
     * Reading in another order would misassign every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(filePath)
        dest.writeString(href)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(modifiedAt)
        val webdavFileWrapper = this.fileSize
        if (webdavFileWrapper == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(webdavFileWrapper)
        }
        dest.writeInt(if (isDirectory) 1 else 0)
        dest.writeString(contentType)
        playerSource.writeToParcel(dest, flags)
    }

    /**
     * Folds all nine fields with the usual multiply-by-31 scheme, with null as 0 and the directory
     * flag as 1 or 0, covering the same fields equals compares.
     */
    override fun hashCode(): Int {
        val i = fileName.hashCode() * 31
        val i2 =
            (((((i + filePath.hashCode()) * 31 + href.hashCode()) * 31 + (createdAt?.hashCode()
                ?: 0)) * 31 + (modifiedAt?.hashCode() ?: 0)) * 31 + (fileSize?.hashCode() ?: 0)) * 31
        val i3 = if (isDirectory) 1 else 0
        return ((i2 + i3) * 31 + (contentType?.hashCode() ?: 0)) * 31 + playerSource.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is WebdavFileWrapper) {
            return java.util.Objects.equals(this.fileName, other.fileName) && java.util.Objects.equals(
                this.filePath, other.filePath
            ) && java.util.Objects.equals(
                this.href, other.href
            ) && java.util.Objects.equals(
                this.createdAt, other.createdAt
            ) && java.util.Objects.equals(
                this.modifiedAt, other.modifiedAt
            ) && java.util.Objects.equals(
                this.fileSize, other.fileSize
            ) && java.util.Objects.equals(
                this.isDirectory,
                other.isDirectory
            ) && java.util.Objects.equals(
                this.contentType,
                other.contentType
            ) && java.util.Objects.equals(
                this.playerSource,
                other.playerSource
            )
        }
        return false
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WebdavFileWrapper?> = WebdavFileWrapperCreator()
    }
}
