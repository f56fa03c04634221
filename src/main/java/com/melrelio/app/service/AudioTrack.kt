/*
 * Describes one audio track and carries it through a Parcel. writeToParcel and createFromParcel
 * must keep the same field order. Each nullable Int travels as a presence flag, followed by the
 * value only when it is present.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class AudioTrack(
    val id: String,
    val language: String,
    val displayName: String,
    val codec: String? = null,
    val channels: Int? = null,
    val bitrate: Int? = null,
    val isDefault: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(language)
        dest.writeString(displayName)
        dest.writeString(codec)
        // Example: channels = 6 writes 1 then 6, while null writes only 0; the reader sees 0 and
        // returns null without reading a value.
        dest.writeInt(channels?.let { 1 } ?: 0)
        channels?.let { dest.writeInt(it) }
        dest.writeInt(bitrate?.let { 1 } ?: 0)
        bitrate?.let { dest.writeInt(it) }
        dest.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioTrack> {
        /**
         * These reads assume id, language and displayName were written non-null.
         */
        override fun createFromParcel(parcel: Parcel): AudioTrack {
            return AudioTrack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AudioTrack?> {
            return arrayOfNulls(size)
        }
    }
}
