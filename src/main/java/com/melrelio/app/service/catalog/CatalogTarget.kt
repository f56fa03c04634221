/*
 * Pairs a catalog media type with a numeric id string. from checks raw strings and returns null
 * instead of throwing, and the Parcel code stores the enum by its name.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CatalogTarget(
    val mediaType: CatalogMediaType,
    val tmdbId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType.name)
        dest.writeString(tmdbId)
    }

    companion object {
        fun from(mediaType: String?, tmdbId: String?): CatalogTarget? {
            val type = CatalogMediaType.from(mediaType) ?: return null
            val id = tmdbId?.trim().orEmpty()
            // Rejects blank ids, ids with non-digit characters, and ids that are zero or too large
            // for Long. For example, " 042 " is kept as "042", but "0" gives null.
            if (id.isEmpty() || !id.all(Char::isDigit) || (id.toLongOrNull() ?: 0L) <= 0L) return null
            return CatalogTarget(type, id)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CatalogTarget> = object : Parcelable.Creator<CatalogTarget> {
            override fun createFromParcel(parcel: Parcel): CatalogTarget =
                CatalogTarget(CatalogMediaType.valueOf(parcel.readString()!!), parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogTarget?> = arrayOfNulls(size)
        }
    }
}
