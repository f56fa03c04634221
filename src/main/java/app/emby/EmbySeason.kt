/*
 * Holds a season that Gson fills from JSON keys named by SerializedName, with equality, hashing
 * and text built by hand over all ten fields. writeToParcel writes non-null strings directly and
 * nullable strings through writeString's own null handling. The nullable Ints and userData get an
 * int presence flag first. Reading back goes through CREATOR, which delegates to
 * EmbySeasonCreator, so that creator must consume fields in the same order as writeToParcel.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EmbySeason(
    @SerializedName(value = "Name") val name: String,
    @SerializedName(value = "ServerId") private val serverId: String,
    @SerializedName(value = "Id") val id: String,
    @SerializedName(value = "IndexNumber") val indexNumber: Int?,
    @SerializedName(value = "SeriesName") private val seriesName: String,
    @SerializedName(value = "SeriesId") private val seriesId: String,
    @SerializedName(value = "SeriesPrimaryImageTag") private val seriesPrimaryImageTag: String?,
    @SerializedName(value = "UserData") private val userData: EmbyUserData?,
    @SerializedName(value = "Overview") private val overview: String?,
    @SerializedName(value = "ChildCount") private val childCount: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Private fields count as well, so two seasons with the same id but different user data are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmbySeason) return false

        return name == other.name &&
            serverId == other.serverId &&
            id == other.id &&
            indexNumber == other.indexNumber &&
            seriesName == other.seriesName &&
            seriesId == other.seriesId &&
            seriesPrimaryImageTag == other.seriesPrimaryImageTag &&
            userData == other.userData &&
            overview == other.overview &&
            childCount == other.childCount
    }

    /**
     * Each step multiplies the running total by 31 and adds the next field, with null fields
     * adding 0. This keeps the hash consistent with equals.
     */
    override fun hashCode(): Int =
        ((((((((name.hashCode() * 31 +
            serverId.hashCode()) * 31 +
            id.hashCode()) * 31 +
            (indexNumber?.hashCode() ?: 0)) * 31 +
            seriesName.hashCode()) * 31 +
            seriesId.hashCode()) * 31 +
            (seriesPrimaryImageTag?.hashCode() ?: 0)) * 31 +
            (userData?.hashCode() ?: 0)) * 31 +
            (overview?.hashCode() ?: 0)) * 31 +
            (childCount?.hashCode() ?: 0)

    override fun toString(): String {
        // Labels mostly follow the JSON key names, though the last two are written in lower camel
        // case.
        return "EmbySeason(Name=" + this.name + ", ServerId=" + this.serverId + ", Id=" + this.id + ", IndexNumber=" + this.indexNumber + ", SeriesName=" + this.seriesName + ", SeriesId=" + this.seriesId + ", SeriesPrimaryImageTag=" + this.seriesPrimaryImageTag + ", UserData=" + this.userData + ", overview=" + this.overview + ", childCount=" + this.childCount + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.serverId)
        dest.writeString(this.id)
        // Presence flag: 0 alone for null, or 1 followed by the value.
        if (this.indexNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.indexNumber)
        }
        dest.writeString(this.seriesName)
        dest.writeString(this.seriesId)
        dest.writeString(this.seriesPrimaryImageTag)
        if (this.userData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // userData is written inline through its own writeToParcel, so its fields sit between
            // the flag and overview.
            this.userData.writeToParcel(dest, flags)
        }
        dest.writeString(this.overview)
        if (this.childCount == null) {
            dest.writeInt(0)
            // Returning here leaves only the 0 flag, since childCount is the last field written.
            return
        }
        dest.writeInt(1)
        dest.writeInt(this.childCount)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the form Android's Parcelable
         * lookup expects.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<EmbySeason> = EmbySeasonCreator()
    }
}
