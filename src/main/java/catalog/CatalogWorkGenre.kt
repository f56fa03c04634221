/*
 * Wraps an optional CatalogGenre and parcels it behind a presence flag; its CREATOR is the shared
 * creator with kind 0, which reads flag and genre in that order.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogWorkGenre(
    val genre: CatalogGenre? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 marks a missing genre, 1 a present one
        if (genre == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        genre.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogWorkGenre> = CatalogWorkGenreCreator(0) as Parcelable.Creator<CatalogWorkGenre>
    }
}
