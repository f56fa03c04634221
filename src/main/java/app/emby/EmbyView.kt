/*
 * Describes a library view and makes it Parcelable. Every field is written as a string in
 * declaration order, and EmbyViewCreator has to read them back in that same order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

data class EmbyView(
    val id: String,
    val name: String,
    val collectionType: String,
    val serverId: String,
    val primaryImageTag: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // primaryImageTag may be null.
        dest.writeString(id); dest.writeString(name); dest.writeString(collectionType); dest.writeString(serverId); dest.writeString(primaryImageTag)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EmbyView> = EmbyViewCreator()
    }
}
