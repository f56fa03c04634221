/*
 * Adapts a library section summary into the home screen's BaseMediaSection shape and lets it
 * travel in a Parcel. fromSummary copies the summary's id, name, media type, last-scan time and
 * file counts, and the caller supplies the scanning flag. writeToParcel and
 * SectionCreator.createFromParcel must handle the fields in exactly the same order, or every later
 * field is read from the wrong position.
 */
package com.melrelio.app.ui.home.library

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaSection
import app.model.LibrarySectionSummary

data class MelreLioHomeSection(
    private val id: String,
    private val title: String,
    private val type: String,
    override val updatedAt: Long?,
    val scannedFileCount: Int = 0,
    val recognizedFileCount: Int = 0,
    val scrapedFileCount: Int = 0,
    val isScanning: Boolean = false
) : BaseMediaSection, Parcelable {
    /**
     * sectionKey and sectionId both expose the same id, and the artwork, hidden and creation
     * fields are fixed values rather than stored state.
     */
    override val sectionKey: String get() = id
    override val sectionId: String get() = id
    override val sectionTitle: String get() = title
    override val sectionType: String get() = type
    override val thumbnailUrl: String? get() = null
    override val artUrl: String? get() = null
    override val isHidden: Boolean get() = false
    override val createdAt: Long? get() = null

    companion object {
        /**
         * A null lastScanAt gives a null updatedAt; otherwise its time value is stored.
         */
        fun fromSummary(summary: LibrarySectionSummary, isScanning: Boolean): MelreLioHomeSection {
            return MelreLioHomeSection(
                id = summary.id,
                title = summary.name,
                type = summary.mediaType,
                updatedAt = summary.lastScanAt?.time,
                scannedFileCount = summary.scannedFileCount,
                recognizedFileCount = summary.recognizedFileCount,
                scrapedFileCount = summary.scrapedFileCount,
                isScanning = isScanning
            )
        }

        @JvmField val CREATOR: Parcelable.Creator<MelreLioHomeSection> = SectionCreator()
    }

    // --- Parcelable 实现 ---

    override fun describeContents(): Int = 0

    /**
     * Field order is id, title, type, the timestamp (with its flag), the three counts, then
     * isScanning.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        // Presence flag before the nullable timestamp
        if (updatedAt == null) {
            // For a null updatedAt only the 0 flag is written, so the reader must skip readLong in
            // that case.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updatedAt)
        }
        dest.writeInt(scannedFileCount)
        dest.writeInt(recognizedFileCount)
        dest.writeInt(scrapedFileCount)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isScanning) 1 else 0)
    }

    class SectionCreator : Parcelable.Creator<MelreLioHomeSection> {
        /**
         * Each string read uses !!, so a null string in the parcel throws NullPointerException
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = MelreLioHomeSection(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            type = parcel.readString()!!,
            updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            scannedFileCount = parcel.readInt(),
            recognizedFileCount = parcel.readInt(),
            scrapedFileCount = parcel.readInt(),
            isScanning = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<MelreLioHomeSection?> {
            return arrayOfNulls(size)
        }
    }
}
