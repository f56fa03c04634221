/*
 * Restores parcelled values for two types from one creator, chosen by the kind fixed at
 * construction; callers cast it to the typed creator they expose.
 */
package catalog

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import yun115.Yun115TokenData

// Shared creator: kind 0 builds CatalogWorkGenre, any other kind builds Yun115TokenData.
class CatalogWorkGenreCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Reads the presence int before the genre, mirroring CatalogWorkGenre.writeToParcel.
        0 -> CatalogWorkGenre(
            genre = if (parcel.readInt() == 0) null else parcelableCreator<CatalogGenre>().createFromParcel(parcel) as CatalogGenre,
        )
        else -> Yun115TokenData(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readLong())
    }

    /**
     * Allocates an array of the concrete element type for the kind, then casts it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<CatalogWorkGenre>(size)
        else -> arrayOfNulls<Yun115TokenData>(size)
    } as Array<Any?>
}
