/*
 * One Parcelable.Creator that serves two types, chosen by kind. Kind 0 rebuilds CatalogTvSeries,
 * and any other value rebuilds Yun115SpaceInfo from three optional Yun115SpaceSize entries. Each
 * optional value is preceded by an int flag where 0 means absent.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import yun115.Yun115SpaceInfo
import yun115.Yun115SpaceSize

class DispatchCreator(private val kind: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            0 -> CatalogTvSeries(
                firstAirDate = parcel.readString(),
                numberOfSeasons = parcel.takeIf { parcel.readInt() != 0 }?.readInt(),
                numberOfEpisodes = if (parcel.readInt() != 0) parcel.readInt() else null
            )
            else -> Yun115SpaceInfo(
                allTotal = if (parcel.readInt() == 0) null else Yun115SpaceSize.CREATOR.createFromParcel(parcel),
                allRemain = if (parcel.readInt() == 0) null else Yun115SpaceSize.CREATOR.createFromParcel(parcel),
                allUse = parcel.readInt().takeUnless { it == 0 }?.let { Yun115SpaceSize.CREATOR.createFromParcel(parcel) }
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            // The returned array's runtime element type matches the chosen kind rather than
            // Object.
            0 -> arrayOfNulls<CatalogTvSeries>(size) as Array<Any?>
            else -> arrayOfNulls<Yun115SpaceInfo>(size) as Array<Any?>
        }
    }
}
