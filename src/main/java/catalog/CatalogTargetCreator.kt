/*
 * Reads the media type name and then the id, matching CatalogTarget's write order. An unknown name
 * makes valueOf throw, and a null string fails the !!.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

class CatalogTargetCreator : Parcelable.Creator<CatalogTarget> {
    override fun createFromParcel(parcel: Parcel): CatalogTarget {
        return CatalogTarget(
            mediaType = MediaType2.valueOf(parcel.readString()!!),
            tmdbId = parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<CatalogTarget?> = arrayOfNulls(size)
}
