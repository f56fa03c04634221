/*
 * Holds one user's playback state for an item, read by Gson from the JSON keys named in the
 * annotations, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel stores each nullable number or boolean as a 0/1 presence flag followed by its
 * value, and stores booleans as 1 or 0 ints. EmbyUserDataCreator has to read the fields back in
 * this exact order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyUserData(
    @SerializedName("PlaybackPositionTicks") val playbackPositionTicks: Long? = null,
    @SerializedName("PlayCount") val playCount: Int? = null,
    @SerializedName("IsFavorite") val isFavorite: Boolean? = null,
    @SerializedName("Played") val played: Boolean? = null,
    @SerializedName("PlayedPercentage") val playedPercentage: Double? = null,
    @SerializedName("UnplayedItemCount") val unplayedItemCount: Int? = null,
    @SerializedName("LastPlayedDate") val lastPlayedDate: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "EmbyUserData(PlaybackPositionTicks=$playbackPositionTicks, PlayCount=$playCount, IsFavorite=$isFavorite, " +
            "Played=$played, PlayedPercentage=$playedPercentage, UnplayedItemCount=$unplayedItemCount, " +
            "LastPlayedDate=$lastPlayedDate)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value writes only 0; a value of 5000 writes 1 and then 5000 as a long.
        if (playbackPositionTicks == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(playbackPositionTicks) }
        if (playCount == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(playCount) }
        if (isFavorite == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (isFavorite) 1 else 0) }
        if (played == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (played) 1 else 0) }
        if (playedPercentage == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(playedPercentage) }
        if (unplayedItemCount == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(unplayedItemCount) }
        // writeString accepts null itself, so this field needs no presence flag.
        dest.writeString(lastPlayedDate)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EmbyUserData> = EmbyUserDataCreator()
        /**
         * Returns a copy with only isFavorite replaced; the receiver is left unchanged.
         */
        fun EmbyUserData.withIsFavorite(v: Boolean?): EmbyUserData = copy(isFavorite = v)
    }
}
