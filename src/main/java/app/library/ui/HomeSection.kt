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
    @get:JvmName("sectionTitle") val title: String,
    val type: String,
    val updatedAt: Long?,
    val scannedFileCount: Int,
    val recognizedFileCount: Int,
    val scrapedFileCount: Int,
    val isScanning: Boolean
) : TextRecord, Parcelable {
    /**
     * The TextRecord fields map onto section data: id serves as both url and path, and title
     * and host are always null.
     */
    override fun getDescription(): String = title
    override fun getName(): String = type
    override fun getUrl(): String = id
    override fun getPath(): String? = id
    override fun getTitle(): String? = null
    override fun getHost(): String? = null
}
