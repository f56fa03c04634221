/*
 * Holds one page of Gson-parsed Emby items plus the server's total record count, which can exceed
 * the list size, and moves both across Android parcels.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyItemsResult(
    @SerializedName("Items")
    val items: List<EmbyItem>,
    @SerializedName("TotalRecordCount")
    val totalRecordCount: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is written first so the creator knows how many items to read before the total.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(totalRecordCount)
    }

    companion object CREATOR : Parcelable.Creator<EmbyItemsResult> {
        override fun createFromParcel(parcel: Parcel): EmbyItemsResult {
            // Reads in the same order writeToParcel used: the count, then each item, then the
            // total.
            val size = parcel.readInt()
            val items = mutableListOf<EmbyItem>()
            repeat(size) {
                items.add(EmbyItem.CREATOR.createFromParcel(parcel))
            }
            return EmbyItemsResult(
                items = items,
                totalRecordCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<EmbyItemsResult>(size)
    }
}
