/*
 * Holds a page of seasons parsed by Gson from Items and TotalRecordCount, writable to an Android
 * Parcel.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbySeasonResult(
    @SerializedName("Items") val Items: List<EmbySeason>,
    @SerializedName("TotalRecordCount") val TotalRecordCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes list size, each season, then total; reading must follow this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(Items.size)
        for (i in Items) i.writeToParcel(dest, flags)
        dest.writeInt(TotalRecordCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbySeasonResult> =
            EmbySeasonPageCreator()
    }
}
