/*
 * Rebuilds a CatalogAsset by reading type then path from the Parcel; a null string in either slot
 * fails the !! assertion.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

class CatalogAssetCreator : Parcelable.Creator<CatalogAsset> {
    override fun createFromParcel(parcel: Parcel): CatalogAsset = CatalogAsset(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<CatalogAsset?> = arrayOfNulls(size)
}
