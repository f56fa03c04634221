/*
 * Rebuilds a CatalogContentRating from four strings read in constructor order. Each of them may be
 * null, since readString returns null for a string written as null.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [CatalogContentRating] back in the order [CatalogContentRating.writeToParcel] writes it.
 */
class CatalogContentRatingCreator : Parcelable.Creator<CatalogContentRating> {
    override fun createFromParcel(parcel: Parcel): CatalogContentRating = CatalogContentRating(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun newArray(size: Int): Array<CatalogContentRating?> = arrayOfNulls(size)
}
