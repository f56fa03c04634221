/*
 * Rebuilds an EmbyEpisodeResult from a Parcel in the layout its writeToParcel produces: count,
 * then episodes, then total.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

class EmbyEpisodeResultCreator : Parcelable.Creator<EmbyEpisodeResult> {
    override fun newArray(size: Int): Array<EmbyEpisodeResult?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): EmbyEpisodeResult {
        val size = parcel.readInt()
        // A count of 0 yields an empty list, and a negative count makes the ArrayList constructor
        // throw.
        val items = ArrayList<EmbyEpisode>(size)
        for (index in 0 until size) {
            items.add(parcelableCreator<EmbyEpisode>().createFromParcel(parcel))
        }
        return EmbyEpisodeResult(
            items = items,
            totalRecordCount = parcel.readInt()
        )
    }
}
