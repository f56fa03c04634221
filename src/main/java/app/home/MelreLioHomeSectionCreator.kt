/*
 * Rebuilds a MelreLioHomeSection from three required strings, an optional updatedAt and four bare
 * values.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [MelreLioHomeSection] back in the order [MelreLioHomeSection.writeToParcel] writes it.
 */
class MelreLioHomeSectionCreator : Parcelable.Creator<MelreLioHomeSection> {
    /**
     * Only updatedAt has a presence int in front of it. The three file counts are plain ints, and
     * isScanning is an int read as true when it is nonzero.
     */
    override fun createFromParcel(parcel: Parcel): MelreLioHomeSection = MelreLioHomeSection(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        type = parcel.readString()!!,
        updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
        scannedFileCount = parcel.readInt(),
        recognizedFileCount = parcel.readInt(),
        scrapedFileCount = parcel.readInt(),
        isScanning = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<MelreLioHomeSection?> = arrayOfNulls(size)
}
