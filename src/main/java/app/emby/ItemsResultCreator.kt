/*
 * Rebuilds an EmbyItemsResult from a Parcel by reading fields in the exact order
 * EmbyItemsResult.writeToParcel writes them.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class ItemsResultCreator : Parcelable.Creator<EmbyItemsResult> {
    override fun createFromParcel(parcel: Parcel): EmbyItemsResult {
        val itemCount = parcel.readInt()
        val items = ArrayList<EmbyItem>(itemCount)
        // Each item consumes its own record, so the count must match what was written.
        for (i in 0 until itemCount) {
            items.add(EmbyItem.CREATOR.createFromParcel(parcel))
        }
        val hasRecordCount = parcel.readInt()
        // A flag of 0 means no count was written.
        val totalRecordCount = if (hasRecordCount == 0) null else parcel.readInt()
        return EmbyItemsResult(items, totalRecordCount)
    }
    override fun newArray(size: Int): Array<EmbyItemsResult?> = arrayOfNulls(size)
}
