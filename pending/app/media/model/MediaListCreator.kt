/*
 * Recreates a PlaybackPlan from a parcel by reading an int count first, then that many source
 * entries in order.
 */
package app.media.model

import android.os.Parcel
import android.os.Parcelable

class MediaListCreator : Parcelable.Creator<PlaybackPlan> {
    override fun createFromParcel(parcel: Parcel) =
        PlaybackPlan(
            sources = MutableList(parcel.readInt()) {
                PlaybackSourceEntry.CREATOR.createFromParcel(parcel)
            }
        )

    override fun newArray(size: Int) = arrayOfNulls<PlaybackPlan>(size)
}
