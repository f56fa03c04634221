/*
 * Lets a playback request (URL, headers, HTTP method, timeout) travel between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field order: url,
 * header count, each key then value, method, timeout; changing one side alone corrupts every later
 * read.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class PlaybackRequest(
    val url: String,
    val headers: Map<String, String> = mapOf(),
    val httpMethod: String = "GET",
    val timeout: Long = 30000L,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(url)
        // The size is written first so the reader knows how many pairs follow; two headers give 2
        // then four strings.
        parcel.writeInt(headers.size)
        headers.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(httpMethod)
        parcel.writeLong(timeout)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PlaybackRequest> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): PlaybackRequest {
                    val url = parcel.readString()!!
                    val headerCount = parcel.readInt()
                    // Keeps pairs in written order; types are nullable because readString can
                    // return null, and the unchecked cast below relies on the writer having stored
                    // none.
                    val headers = LinkedHashMap<String?, String?>(headerCount)
                    repeat(headerCount) {
                        headers[parcel.readString()] = parcel.readString()
                    }
                    return PlaybackRequest(
                        url = url,
                        headers = headers as Map<String, String>,
                        httpMethod = parcel.readString()!!,
                        timeout = parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<PlaybackRequest?> = arrayOfNulls(size)
            }
    }
}
