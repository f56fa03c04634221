/*
 * Rebuilds a CatalogSeason by reading fields in exactly the order writeToParcel wrote them. id and
 * name must be non-null or the !! throws. The episode count is read only when its flag int is
 * non-zero.
 */
package catalog

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class CatalogSeasonCreator : Parcelable.Creator<CatalogSeason> {
    override fun createFromParcel(parcel: Parcel): CatalogSeason {
        return CatalogSeason(
            id = parcel.readString()!!,
            catalogSeasonNumber = parcel.readInt(),
            name = parcel.readString()!!,
            overview = parcel.readString(),
            posterPath = parcel.readString(),
            count = if (parcel.readInt() == 0) null else parcelableCreator<CatalogEpisodeCount>().createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<CatalogSeason?> = arrayOfNulls(size)
}
