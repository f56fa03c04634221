/*
 * Holds one season as read through Gson field names, exposes it through the PlaybackOptions
 * getters, and carries it between Android components as a Parcelable. The name falls back to
 * "Season N", and the episode count falls back to zero.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CatalogSeason(
    val id: String = "",
    @SerializedName("seasonNumber")
    val catalogSeasonNumber: Int = 0,
    private val name: String = "",
    val overview: String? = null,
    val posterPath: String? = null,
    @SerializedName("_count")
    private val count: CatalogCount? = null,
) : app.util.format.PlaybackOptions, Parcelable {
    override fun getSeasonNumber(): Int = catalogSeasonNumber

    /**
     * Without count data this reports 0 episodes.
     */
    override fun getEpisodeCount(): Int = count?.total() ?: 0

    override fun getDisplayName(): String =
        name.ifBlank { "Season $catalogSeasonNumber" }

    /**
     * Field order here must match createFromParcel exactly, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(catalogSeasonNumber)
        dest.writeString(name)
        dest.writeString(overview)
        dest.writeString(posterPath)
        // A leading 0 or 1 flag tells the reader whether nested count data follows.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogSeason> = object : Parcelable.Creator<CatalogSeason> {
            override fun createFromParcel(source: Parcel): CatalogSeason = CatalogSeason(
                id = source.readString().orEmpty(),
                catalogSeasonNumber = source.readInt(),
                name = source.readString().orEmpty(),
                overview = source.readString(),
                posterPath = source.readString(),
                count = if (source.readInt() == 0) null else CatalogCount.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<CatalogSeason?> = arrayOfNulls(size)
        }
    }
}
