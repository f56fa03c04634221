package catalog

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [CatalogMovie] back in the order [CatalogMovie.writeToParcel] writes it.
 */
class CatalogMovieCreator : Parcelable.Creator<CatalogMovie> {
    override fun createFromParcel(parcel: Parcel): CatalogMovie = CatalogMovie(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<CatalogMovie?> = arrayOfNulls(size)
}
