package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class EmbyEpisodeResult(
    @field:SerializedName("Items")
    val items: List<EmbyEpisode>,
    @field:SerializedName("TotalRecordCount")
    val totalRecordCount: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(totalRecordCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmbyEpisodeResult> {
        /**
         * Reads the count, that many episodes, then totalRecordCount, which is the order
         * writeToParcel uses. A count of 0 gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel): EmbyEpisodeResult {
            // items are written as a count followed by each episode, without per-item flags
            val size = parcel.readInt()
            // The list is pre-sized to the count, so a negative count would throw here.
            val list = ArrayList<EmbyEpisode>(size)
            repeat(size) {
                list.add(EmbyEpisode.CREATOR.createFromParcel(parcel))
            }
            val totalRecordCount = parcel.readInt()
            return EmbyEpisodeResult(list, totalRecordCount)
        }

        override fun newArray(size: Int): Array<EmbyEpisodeResult?> = arrayOfNulls(size)
    }
}
