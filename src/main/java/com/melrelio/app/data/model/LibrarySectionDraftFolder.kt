/*
 * Holds one chosen folder together with the source it came from, as six strings. It implements
 * Parcelable by hand, so Android can pass it in a Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same fixed order.
 */
package com.melrelio.app.data.model

import android.os.Parcel
import android.os.Parcelable

data class LibrarySectionDraftFolder(
    val sourceId: String,
    val sourceName: String,
    val sourceType: String,
    val folderId: String,
    val folderName: String,
    val folderPath: String
) : Parcelable {
    /**
     * Joins the source id and folder id, e.g. source "a" and folder "b" give "a:b". This keeps the
     * same folder id under two sources distinct.
     */
    val id: String
        get() = "$sourceId:$folderId"

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel field for field, or values shift into the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceId)
        dest.writeString(sourceName)
        dest.writeString(sourceType)
        dest.writeString(folderId)
        dest.writeString(folderName)
        dest.writeString(folderPath)
    }

    companion object CREATOR : Parcelable.Creator<LibrarySectionDraftFolder> {
        /**
         * Reads fields in the order they were written. Each read asserts non-null, so a parcel
         * with a missing string throws instead of building a partial object.
         */
        override fun createFromParcel(parcel: Parcel): LibrarySectionDraftFolder {
            return LibrarySectionDraftFolder(
                sourceId = parcel.readString()!!,
                sourceName = parcel.readString()!!,
                sourceType = parcel.readString()!!,
                folderId = parcel.readString()!!,
                folderName = parcel.readString()!!,
                folderPath = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LibrarySectionDraftFolder?> {
            return arrayOfNulls(size)
        }
    }
}
