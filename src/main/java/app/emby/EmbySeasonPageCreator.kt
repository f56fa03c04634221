/*
 * Reads a season page as a count, then that many seasons through EmbySeason.CREATOR, then the
 * total record count, which comes after the list.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class EmbySeasonPageCreator : Parcelable.Creator<EmbySeasonResult> {

    override fun createFromParcel(parcel: Parcel): EmbySeasonResult {
        val count = parcel.readInt()
        val list = ArrayList<EmbySeason>(count)

        for (i in 0 until count) {
            list.add(EmbySeason.CREATOR.createFromParcel(parcel))
        }

        return EmbySeasonResult(Items = list, TotalRecordCount = parcel.readInt())
    }

    override fun newArray(size: Int): Array<EmbySeasonResult?> =
        arrayOfNulls(size)
}
