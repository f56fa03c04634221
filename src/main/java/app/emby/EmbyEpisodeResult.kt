/*
 * Holds one page of episodes from a Gson-parsed server response together with its reported total.
 * It flattens both into a Parcel that EmbyEpisodeResultCreator reads back.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyEpisodeResult(
    @SerializedName("Items") val items: List<EmbyEpisode>,
    @SerializedName("TotalRecordCount") private val totalRecordCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many episodes to read before it reaches the
        // total.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(totalRecordCount)
    }

    override fun toString(): String =
        "EmbyEpisodeResult(Items=$items, TotalRecordCount=$totalRecordCount)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyEpisodeResult> = EmbyEpisodeResultCreator()
    }
}
