/*
 * Carries an optional first air date and optional season and episode totals for a TV series, and
 * copies them across an Android Parcel.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CatalogTvSeries(
    val firstAirDate: String? = null,
    val numberOfSeasons: Int? = null,
    val numberOfEpisodes: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstAirDate)
        // A 1 or 0 presence flag comes before each nullable Int. The written order is the string,
        // then a flag and its value if present, then a flag and its value if present.
        if (numberOfSeasons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfSeasons)
        }
        if (numberOfEpisodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfEpisodes)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatalogTvSeries> {
        override fun createFromParcel(parcel: Parcel): CatalogTvSeries =
            CatalogTvSeries(
                firstAirDate = parcel.readString(),
                numberOfSeasons = when (parcel.readInt()) {
                    // A flag of 0 means null and that no int follows. Any other flag reads the
                    // next int, so these reads must mirror the write order.
                    0 -> null
                    else -> parcel.readInt()
                },
                numberOfEpisodes = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
            )

        override fun newArray(size: Int): Array<CatalogTvSeries?> = arrayOfNulls(size)
    }
}
