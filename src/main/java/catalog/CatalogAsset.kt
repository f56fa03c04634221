/*
 * Pairs an asset type label with a file path and parcels both strings type first, the order
 * CatalogAssetCreator reads them back.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogAsset(
    val assetType: String = "",
    val filePath: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assetType)
        dest.writeString(filePath)
    }

    companion object {
        @JvmField
        val CREATOR = CatalogAssetCreator()
    }
}
