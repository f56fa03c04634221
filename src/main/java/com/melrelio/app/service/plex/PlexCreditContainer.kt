/*
 * Wraps the credit groups found under one identifier, along with a size value, and parcels the
 * whole tree by placing each PlexCreditGroup's own parcel data after a count. Reading walks the
 * same layout: the string, then the optional size, then an optional group list whose length prefix
 * says how many groups to rebuild.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PlexCreditContainer(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("CreditGroup")
    val creditGroups: List<PlexCreditGroup>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        // The size field is written on its own and is separate from the list length written below,
        // and nothing here makes the two agree.
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        if (creditGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count tells the reader how many group records follow. For example, two groups
            // write 1, then 2, then the data of both groups.
            dest.writeInt(creditGroups.size)
            creditGroups.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<PlexCreditContainer> {
        override fun createFromParcel(parcel: Parcel): PlexCreditContainer {
            return PlexCreditContainer(
                identifier = parcel.readString(),
                size = if (parcel.readInt() == 0) null else parcel.readInt(),
                creditGroups = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The list is pre-sized to the count that was read. Because repeat reads the
                    // groups in the order they were written, the list order survives the round
                    // trip.
                    ArrayList<PlexCreditGroup>(size).apply {
                        repeat(size) { add(PlexCreditGroup.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PlexCreditContainer?> {
            return arrayOfNulls(size)
        }
    }
}
