/*
 * Groups credits under a title and a type, and parcels its list of PlexCredit entries in sequence
 * after a presence marker and a count. It sits between PlexCreditContainer and PlexCredit, so each
 * level reads exactly what its writer put down before passing the parcel on to the next level.
 */
package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PlexCreditGroup(
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("Credit")
    val credits: List<PlexCredit>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(type)
        // A null list writes only 0, while an empty list writes 1 and then 0 and reads back as an
        // empty list rather than null.
        if (credits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credits.size)
            credits.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<PlexCreditGroup> {
        override fun createFromParcel(parcel: Parcel): PlexCreditGroup {
            return PlexCreditGroup(
                title = parcel.readString(),
                type = parcel.readString(),
                credits = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Each PlexCredit.createFromParcel call consumes one credit's full record,
                    // including any nested metadata, so the loop leaves the parcel positioned just
                    // after the last credit.
                    ArrayList<PlexCredit>(size).apply {
                        repeat(size) { add(PlexCredit.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PlexCreditGroup?> {
            return arrayOfNulls(size)
        }
    }
}
