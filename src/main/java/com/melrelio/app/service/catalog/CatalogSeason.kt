/*
 * Holds one catalog season read by Gson from JSON keys seasonNumber and _count, and exposes it
 * through BaseSeason with fallbacks for a blank name and a missing count. It also writes itself to
 * an Android Parcel and rebuilds itself from one by hand, field by field in a fixed order.
 */
package com.melrelio.app.service.catalog

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.melrelio.app.service.BaseSeason

@StabilityInferred(parameters = 1)
data class CatalogSeason(
    val id: String = "",
    @SerializedName("seasonNumber") val catalogSeasonNumber: Int = 0,
    val name: String = "",
    val overview: String? = null,
    val posterPath: String? = null,
    @SerializedName("_count") val count: CatalogEpisodeCount? = null,
) : BaseSeason, Parcelable {
    override val seasonNumber: Int
        get() = catalogSeasonNumber

    /**
     * A blank or whitespace-only name becomes a numbered label, so name " " with season 3 gives
     * "Season 3".
     */
    override val seasonName: String
        get() = name.ifBlank { "Season $catalogSeasonNumber" }

    /**
     * Reports 0 when the _count object is absent.
     */
    override val episodeCount: Int
        get() = count?.episodes ?: 0

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order createFromParcel reads them, and changing one side
     * alone misaligns every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(catalogSeasonNumber)
        dest.writeString(name)
        dest.writeString(overview)
        dest.writeString(posterPath)
        // An int flag tells the reader whether a nested count follows.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatalogSeason> {
        override fun createFromParcel(parcel: Parcel): CatalogSeason =
            CatalogSeason(
                id = parcel.readString()!!,
                catalogSeasonNumber = parcel.readInt(),
                name = parcel.readString()!!,
                overview = parcel.readString(),
                posterPath = parcel.readString(),
                count = when (parcel.readInt()) {
                    0 -> null
                    else -> parcelableCreator<CatalogEpisodeCount>().createFromParcel(parcel)
                },
            )

        override fun newArray(size: Int): Array<CatalogSeason?> = arrayOfNulls(size)
    }
}
