/*
 * TV series facts with every field optional. They are parceled as a string followed by two
 * nullable ints, each preceded by a 0/1 presence flag. Reading is handled by DispatchCreator with
 * kind 0, which must consume the same sequence.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogTvSeries(
    val firstAirDate: String?,
    val numberOfSeasons: Int?,
    val numberOfEpisodes: Int?
) : Parcelable {
    constructor() : this(null, null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstAirDate)
        // Example: seasons 3 and episodes null write 1, 3, 0 after the date string.
        when (numberOfSeasons) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(numberOfSeasons)
            }
        }
        when (numberOfEpisodes) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(numberOfEpisodes)
            }
        }
    }

    companion object {
        /**
         * The cast is unchecked because DispatchCreator returns Any?; its kind 0 branch builds
         * CatalogTvSeries.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<CatalogTvSeries> = DispatchCreator(0) as Parcelable.Creator<CatalogTvSeries>
    }
}
