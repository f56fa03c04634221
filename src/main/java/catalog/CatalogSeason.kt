/*
 * Season record that Gson builds from JSON using the SerializedName keys and that is handed
 * between components as a Parcelable. Through CountedRecord it exposes the season number as its
 * count plus a display label. writeToParcel writes fields in a fixed order that
 * CatalogSeasonCreator reads back. A 0/1 marker comes before the optional episode count.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.media.CountedRecord
import com.google.gson.annotations.SerializedName

data class CatalogSeason(
    val id: String,
    @SerializedName("seasonNumber")
    val catalogSeasonNumber: Int,
    val name: String,
    val overview: String?,
    val posterPath: String?,
    @SerializedName("_count")
    @get:JvmName("getEpisodeCount")
    val count: CatalogEpisodeCount?
) : CountedRecord, Parcelable {
    /**
     * Gives an empty id and name, season 0 and null optional fields.
     */
    constructor() : this("", 0, "", null, null, null)

    val seasonNumber: Int
        get() = catalogSeasonNumber

    /**
     * Returns the season number, not the episode count; the episode count is exposed through
     * getEpisodeCount.
     */
    override fun getCount(): Int = catalogSeasonNumber

    /**
     * A blank name falls back to a generated label, for example name " " with season 3 gives
     * "Season 3".
     */
    override fun getLabel(): String = name.takeIf { it.isNotBlank() } ?: "Season ${catalogSeasonNumber}"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(catalogSeasonNumber)
        parcel.writeString(name)
        parcel.writeString(overview)
        parcel.writeString(posterPath)
        // Presence flag: 0 means null and nothing follows, while 1 means the count's own parcel
        // data follows.
        if (count == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        count.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CatalogSeason> = CatalogSeasonCreator()
    }
}
