package app.aliyun

import android.os.Parcelable
import android.provider.DocumentsContract
import app.library.scan.LibraryScanRepository
import app.model.PlayerSource
import app.storage.ExternalStorageManager
import app.storage.listChildren
import com.melrelio.app.AppGlobal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * A document under an external storage tree granted to a player source. The document id is the
 * file's absolute path; children are listed through [ExternalStorageManager].
 */
@Parcelize
data class ExternalStorageFile(
    val documentId: String,
    override val name: String,
    override val size: Long?,
    val modifiedAt: Long?,
    val directory: Boolean,
    val source: PlayerSource
) : MediaFile {

    override val playerSource: PlayerSource
        get() = source

    override val path: String
        get() = name

    override val absolutePath: String
        get() = documentId

    override val path2: String
        get() = absolutePath

    /** The content URI of the document; null for directories. */
    override suspend fun getDownloadUrl(): String? {
        if (directory) return null
        val root = ExternalStorageManager.getInstance(AppGlobal.instance).resolveUri(source.id, documentId)
        return DocumentsContract.buildDocumentUriUsingTree(root, documentId).toString()
    }

    override val isNotRoot: Boolean
        get() = false

    override val isNotRootPath: Boolean
        get() = false

    override val formattedTime: String?
        get() = modifiedAt?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it)) }

    /** Only directories are looked up in the library, by source id and path. */
    override val isCached: Boolean
        get() = directory && LibraryScanRepository.getInstance(AppGlobal.instance).hasFolder(source.id, path2)

    override val firstEntry: String?
        get() = null

    // Lower-cased extension, null for directories and names without a dot.
    private val extension: String?
        get() = if (directory) null else name.substringAfterLast('.', "").lowercase(Locale.ROOT).ifEmpty { null }

    override val isShared: Boolean
        get() = extension in setOf("mp3", "wav", "aac", "flac", "m4a", "wma", "ogg", "opus")

    override val isHidden: Boolean
        get() = extension in setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "ico")

    override val isVideo: Boolean
        get() = extension in setOf(
            "mp4", "mkv", "avi", "mov", "wmv", "flv", "mpeg", "mpg", "rmvb",
            "webm", "3gp", "asf", "vob", "ts", "m2ts", "m4v", "divx", "hevc", "h265", "iso"
        )

    override val isFolder: Boolean
        get() = directory

    override suspend fun listChildren(): List<MediaFile> {
        if (!directory) return emptyList()
        return ExternalStorageManager.getInstance(AppGlobal.instance).listChildren(this)
    }
}
