/*
 * Pairs an asset type label with a file path and makes the pair Parcelable, so it can be passed in
 * Android bundles.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogAsset(
    val assetType: String = "",
    val filePath: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(assetType)
        dest.writeString(filePath)
    }

    class Creator : Parcelable.Creator<CatalogAsset> {
        /**
         * Reads both strings in the order writeToParcel wrote them; since both are non-null when
         * written, the !! assertions hold for parcels this class produced.
         */
        override fun createFromParcel(parcel: Parcel): CatalogAsset = CatalogAsset(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<CatalogAsset?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogAsset> = Creator()
    }
}
