/*
 * EmbyItemsResult holds one page of items from a Gson-parsed server response, using the "Items"
 * and "TotalRecordCount" keys, and can be passed through a Parcel. ItemsResultCreator reads back
 * the layout written here.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyItemsResult(
    @SerializedName("Items") val items: List<EmbyItem>,
    @SerializedName("TotalRecordCount") val totalRecordCount: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String = "EmbyItemsResult(Items=$items, TotalRecordCount=$totalRecordCount)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many item records follow.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        val tc = totalRecordCount
        // A 0/1 flag marks whether a count follows, so null survives the round trip; 120 is
        // written as 1, 120.
        if (tc == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(tc) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyItemsResult> = ItemsResultCreator()
    }
}
