/*
 * Rebuilds an IptvMediaFile from a Parcel in the order writeToParcel wrote it: three required
 * strings, a header count, then key and value pairs.
 */
package app.data.store

import android.os.Parcel
import android.os.Parcelable

class IptvMediaFileCreator : Parcelable.Creator<IptvMediaFile> {
    override fun createFromParcel(parcel: Parcel): IptvMediaFile {
        // A null for any of the three leading strings throws NullPointerException instead of
        // building a partial object.
        val channelId = parcel.readString() ?: throw NullPointerException()
        val name = parcel.readString() ?: throw NullPointerException()
        val url = parcel.readString() ?: throw NullPointerException()
        val size = parcel.readInt()
        // Header entries are taken as read, without rejecting null keys or values.
        val map = LinkedHashMap<String?, String?>(size)
        repeat(size) {
            val key = parcel.readString()
            val value = parcel.readString()
            // A repeated key keeps the later value.
            map[key] = value
        }
        return IptvMediaFile(channelId, name, url, map as Map<String, String>)
    }

    override fun newArray(size: Int): Array<IptvMediaFile?> {
        return arrayOfNulls(size)
    }
}
