/*
 * Holds one media source as mapped by Gson from Emby server JSON, and moves it between components
 * through a hand-written Parcel layout. The parcel constructor and writeToParcel must walk the
 * fields in identical order with identical encodings, because a Parcel is read positionally. Any
 * field added or reordered has to change both sides at the same position.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable
import app.emby.EmbyMediaStream
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class EmbyMediaSource(
    @SerializedName("Protocol") val protocolType: String,
    @SerializedName("Id") val id: String,
    @SerializedName("Path") val path: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Container") val container: String,
    @SerializedName("Size") val size: Long,
    @SerializedName("Name") val name: String,
    @SerializedName("IsRemote") val isRemote: Boolean? = null,
    @SerializedName("RunTimeTicks") val runTimeTicks: Long? = null,
    @SerializedName("DirectStreamUrl") val directStreamUrl: String? = null,
    @SerializedName("TranscodingUrl") val transcodingUrl: String? = null,
    @SerializedName("RequiredHttpHeaders") val requiredHttpHeaders: Map<String, String>? = null,
    @SerializedName("MediaStreams") val mediaStreams: List<EmbyMediaStream>? = null
) : Parcelable {

    // Nullable fields are preceded by a presence flag; collections additionally by their size.
    constructor(parcel: Parcel) : this(
        protocolType = parcel.readString()!!,
        id = parcel.readString()!!,
        path = parcel.readString()!!,
        type = parcel.readString()!!,
        container = parcel.readString()!!,
        size = parcel.readLong(),
        name = parcel.readString()!!,
        isRemote = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        runTimeTicks = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        directStreamUrl = parcel.readString(),
        transcodingUrl = parcel.readString(),
        requiredHttpHeaders = parcel.readInt().takeIf { it != 0 }?.let {
            // readString returns String?, hence the unchecked cast; the size int is read first,
            // then that many key and value pairs. For example, one header A=1 is read as 1, 1,
            // "A", "1".
            @Suppress("UNCHECKED_CAST")
            ((0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() } as Map<String, String>)
        },
        mediaStreams = parcel.readInt().takeIf { it != 0 }?.let {
            // The count follows the presence flag and presizes the list.
            val count = parcel.readInt()
            ArrayList<EmbyMediaStream>(count).apply {
                for (index in 0 until count) {
                    // Each stream is decoded with the parcelize-generated creator, which must
                    // match the format stream.writeToParcel produces below.
                    add(parcelableCreator<EmbyMediaStream>().createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(protocolType)
        dest.writeString(id)
        dest.writeString(path)
        dest.writeString(type)
        dest.writeString(container)
        dest.writeLong(size)
        dest.writeString(name)
        // isRemote takes two ints, a flag then the value: null writes 0, false writes 1,0, true
        // writes 1,1.
        if (isRemote == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isRemote) 1 else 0)
        }
        // The flag lets null be told apart from a real tick count of 0.
        if (runTimeTicks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(runTimeTicks)
        }
        // These nullable strings get no flag, since writeString accepts null and readString
        // returns it.
        dest.writeString(directStreamUrl)
        dest.writeString(transcodingUrl)
        if (requiredHttpHeaders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the entries so the reader knows how many pairs follow.
            dest.writeInt(requiredHttpHeaders.size)
            requiredHttpHeaders.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (mediaStreams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mediaStreams.size)
            mediaStreams.forEach { stream ->
                stream.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<EmbyMediaSource> {
        override fun createFromParcel(parcel: Parcel): EmbyMediaSource = EmbyMediaSource(parcel)

        override fun newArray(size: Int): Array<EmbyMediaSource?> = arrayOfNulls(size)
    }
}
