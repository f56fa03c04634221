package app.library.ui

import android.os.Parcelable
import app.media.TextRecord
import kotlinx.parcelize.Parcelize

/**
 * MelreLioHomeSection
 *
 * 媒体库首页分区，附带扫描统计和扫描状态。
 */
@Parcelize
data class MelreLioHomeSection(
    val id: String,
    val title: String,
    val type: String,
    val updatedAt: Long?,
    val scannedFileCount: Int,
    val recognizedFileCount: Int,
    val scrapedFileCount: Int,
    val isScanning: Boolean
) : TextRecord, Parcelable {
    /**
     * The TextRecord fields map onto section data: id serves as both url and path, and subtitle
     * and host are always null.
     */
    override val description: String
        get() = title
    override val label: String
        get() = type
    override val url: String
        get() = id
    override val path: String?
        get() = id
    override val subtitle: String?
        get() = null
    override val host: String?
        get() = null
}
