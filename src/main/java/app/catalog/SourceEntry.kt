/*
 * Represents one catalog episode as an Episode that can also travel through a Parcel. The
 * SerializedName annotations let Gson map the JSON keys seasonNumber and episodeNumber onto the
 * catalog-prefixed properties. The Episode members either read those fields or return fixed
 * answers such as no rating, no cast and not premium. writeToParcel fixes the field order that any
 * reader of the parcel has to follow. equals and hashCode both cover all eight fields, so equal
 * entries hash alike.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import app.data.model.PlayableMedia
import app.data.model.Episode
import com.google.gson.annotations.SerializedName

class SourceEntry(
    override val id: String = "",
    @SerializedName("seasonNumber")
    private val catalogSeasonNumber: Int = 0,
    @SerializedName("episodeNumber")
    private val catalogEpisodeNumber: Int = 0,
    private val name: String = "",
    override val overview: String? = null,
    private val airDate: String? = null,
    private val runtime: Int? = null,
    private val stillPath: String? = null
) : Episode, Parcelable {
    /**
     * Built from id alone, so id "42" yields "catalog-episode-42", and two entries sharing an id
     * share a cache key even when their other fields differ.
     */
    val cacheKey: String
        get() = "catalog-episode-$id"

    override val canDownload: Boolean
        get() = false

    override val episodeNumber: Int get() {
        return catalogEpisodeNumber
    }

    override val mediaFiles: List<PlayableMedia>
        get() = emptyList()

    override val progressSeconds: Double? get() {
        return null
    }

    override val title: String get() {
        return name
    }

    override val isPlayed: Boolean get() {
        return false
    }

    override val progressPair: Pair<Double, Double>? get() {
        return null
    }

    /**
     * Converts minutes to milliseconds: a runtime of 45 gives 45 * 60,000 = 2,700,000, while a
     * null, zero or negative runtime gives null.
     */
    override val durationMillis: Long? get() {
        val minutes = runtime?.takeIf { it > 0 } ?: return null
        return minutes * 60_000L
    }

    override val stillUrl: String? get() {
        return UrlUtils.toImageUrl(stillPath)
    }

    override fun reportProgress(position: Double, duration: Double) {

    }

    override fun reportPaused(position: Double, duration: Double) {
    }

    override fun reportStopped(position: Double, duration: Double) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeInt(this.catalogSeasonNumber)
        dest.writeInt(this.catalogEpisodeNumber)
        dest.writeString(this.name)
        dest.writeString(this.overview)
        dest.writeString(this.airDate)
        // A presence flag of 0 or 1 comes before the runtime so a reader can tell a null runtime
        // apart from a real value, and a null never reads back as a stored 0.
        if (this.runtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.runtime)
        }
        dest.writeString(this.stillPath)
    }

    /**
     * Checks identity and type first, then compares every constructor field, so an entry equals
     * only another SourceEntry with identical values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SourceEntry) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.catalogSeasonNumber != other.catalogSeasonNumber) {
            return false
        }
        if (this.catalogEpisodeNumber != other.catalogEpisodeNumber) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        return this.overview == other.overview &&
                this.airDate == other.airDate &&
                this.runtime == other.runtime &&
                this.stillPath == other.stillPath
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, and each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + catalogSeasonNumber
        result = 31 * result + catalogEpisodeNumber
        result = 31 * result + name.hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (airDate?.hashCode() ?: 0)
        result = 31 * result + (runtime?.hashCode() ?: 0)
        result = 31 * result + (stillPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogEpisode(id=$id, catalogSeasonNumber=$catalogSeasonNumber, catalogEpisodeNumber=$catalogEpisodeNumber, name=$name, overview=$overview, airDate=$airDate, runtime=$runtime, stillPath=$stillPath)"
    }

    fun getCatalogEpisodeNumber(): Int {
        return this.catalogEpisodeNumber
    }

    fun getCatalogSeasonNumber(): Int {
        return this.catalogSeasonNumber
    }

    fun getAirDate(): String? {
        return this.airDate
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceEntry> = object : Parcelable.Creator<SourceEntry> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): SourceEntry = SourceEntry(
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString(),
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
            )

            override fun newArray(size: Int): Array<SourceEntry?> = arrayOfNulls(size)
        }
    }
}
