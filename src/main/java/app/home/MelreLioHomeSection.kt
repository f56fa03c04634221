/*
 * Holds a library section record for the home screen that implements LibrarySection and can be
 * written to a Parcel. Its key is the id, and it has no subtitle or description. writeToParcel
 * writes the fields in declaration order, with updatedAt behind a presence flag, so the creator
 * must read them in that order.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable
import app.data.model.LibrarySection

data class MelreLioHomeSection(
    override val id: String,
    override val title: String,
    override val type: String,
    val updatedAt: Long?,
    val scannedFileCount: Int,
    val recognizedFileCount: Int,
    val scrapedFileCount: Int,
    val isScanning: Boolean
) : Parcelable, LibrarySection {
    override val key: String
        get() = id

    override val subtitle: String?
        get() = null

    override val description: String?
        get() = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        // Nullable value is written as a presence flag followed by the value
        val updated = updatedAt
        if (updated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updated)
        }
        // The counts are non-null ints and are written directly, with no flags.
        dest.writeInt(scannedFileCount)
        dest.writeInt(recognizedFileCount)
        dest.writeInt(scrapedFileCount)
        // Parcel has no boolean write here, so the flag is stored as int 1 or 0.
        dest.writeInt(if (isScanning) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MelreLioHomeSection> = MelreLioHomeSectionCreator()
    }
}
