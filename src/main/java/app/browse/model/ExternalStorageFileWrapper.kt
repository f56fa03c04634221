/*
 * Represents one document on external storage, identified by a document id and its player source,
 * as a browsable, playable and parcelable entry. The image, audio and video checks derive from the
 * lower-cased extension, and size getters return null for directories. listChildren asks
 * ExternalStorageManager for children on the IO dispatcher and wraps each result in this type
 * again. fetchUrls turns a file into a single original-resolution playback request through a tree
 * document URI. When written to a parcel, nullable longs are preceded by presence flags.
 */
package app.browse.model

import android.os.Parcel
import android.os.Parcelable
import android.provider.DocumentsContract
import android.text.format.Formatter
import app.storage.ExternalStorageManager
import app.actions.AppContexts
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import app.library.scan.LibraryScanRepository
import app.aliyun.ExternalStorageFile
import app.storage.listChildren
import com.melrelio.app.service.PlaybackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ExternalStorageFileWrapper(
    val documentId: String,
    override val name: String,
    private val storedSize: Long?,
    val modifiedAt: Long?,
    val directory: Boolean,
    val source: PlayerSource
) : CloudFile, PlayableMedia, Parcelable {
    override val playerSource: PlayerSource get() = source
    override val isDirectory: Boolean get() = directory
    override val isMediaFile: Boolean get() = isVideo
    override val pathOrRoot: String get() = path2

    override val size: Long? get() {
        if (directory) {
            return null
        }
        return storedSize
    }
    val sizeBytes: Long?
        get() = size
    // Lower-cased file extension, or null for directories
    val normalizedName: String?
        get() {
            if (directory) {
                return null
            }
            // A name without a dot yields the whole name, so "README" gives "readme", while
            // "Movie.MKV" gives "mkv".
            return name.substringAfterLast('.').lowercase(Locale.ROOT)
        }
    val formattedSize: String?
        get() {
            val fileSize = size
            return if (fileSize != null) {
                Formatter.formatFileSize(AppContexts.getAppContext(), fileSize)
            } else {
                null
            }
        }
    override val path: String
        get() = source.id + ":" + documentId
    override val host: String
        get() = documentId
    override val url: String
        get() = name
    override val size2: Long? get() = size
    val path2: String
        get() {
            // Drops everything up to the first colon and then any leading slashes, so
            // "primary:/Movies/a.mp4" becomes "Movies/a.mp4" and the result is "/Movies/a.mp4"; an
            // id without a colon is kept whole.
            val md5 = documentId.substringAfter(':').trimStart{it == '/'}
            return "/" + md5
        }
    override val delivery: MediaSourceType
        get() = MediaSourceType.LOCAL
    override val isImage: Boolean
        get() {
            // A new set is built on each call; a directory's null normalizedName matches no entry,
            // so directories are never reported as image, audio or video.
            return setOf(
                "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico"
            ).contains(normalizedName)
        }
    override val isAudio: Boolean
        get() {
            return setOf(
                "mp3", "wav", "aac", "flac", "m4a", "wma", "ogg", "opus"
            ).contains(normalizedName)
        }
    val isRemovable: Boolean
        get() = false
    override val isVideo: Boolean
        get() {
            return setOf(
                "mp4", "mkv", "avi", "mov", "wmv", "flv", "mpeg", "mpg", "rmvb",
                "webm", "3gp", "asf", "vob", "ts", "m2ts", "m4v", "divx", "hevc", "h265", "iso"
            ).contains(normalizedName)
        }
    val parentId: String?
        get() = null
    val hidden: Boolean
        get() = false

    override suspend fun listChildren(): List<CloudFile> {
        val storage = ExternalStorageManager.getInstance(AppContexts.getAppContext())
        // The listing runs on the IO dispatcher, so callers can await this from the main thread.
        return withContext(Dispatchers.IO) {
            // Rebuilds the storage-layer file from this wrapper's fields and maps each returned
            // child back into a wrapper, field for field.
            storage.listChildren(ExternalStorageFile(documentId, name, storedSize, modifiedAt, directory, source))
                .map { ExternalStorageFileWrapper(it.documentId, it.name, it.size, it.modifiedAt, it.directory, it.source) }
        }
    }

    // Only directories are looked up in the scan library; files always report false
    fun existsOnDevice(): Boolean {
        if (!directory) {
            return false
        }
        // The lookup key is the source id plus the slash-rooted path from path2.
        return LibraryScanRepository.getInstance(AppContexts.getAppContext()).hasFolder(source.id, path2)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getModifiedDateText(): String? {
        val d = modifiedAt
        return if (d != null) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateFormat.format(Date(d))
        } else {
            null
        }
    }

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        // A directory gets null from resolveUri, so the result is an empty map rather than a
        // request.
        val uri = resolveUri() ?: return emptyMap()
        return mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(uri)))
    }

    suspend fun resolveUri(): String? {
        if (directory) {
            return null
        }
        val root = ExternalStorageManager.getInstance(AppContexts.getAppContext()).resolveUri(source.id, documentId)
        // The tree root for the source is resolved first, and the document URI is then built under
        // that tree from the document id.
        return DocumentsContract.buildDocumentUriUsingTree(root, documentId).toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentId)
        dest.writeString(name)
        // Each nullable long is written as a 0 or 1 presence int, followed by the value only when
        // present; reading must consume fields in this same order.
        if (storedSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(storedSize.toLong())
        }
        if (modifiedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(modifiedAt.toLong())
        }
        dest.writeInt(if (directory) 1 else 0)
        source.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalStorageFileWrapper> = ExternalStorageFileWrapperCreator()
    }
}
