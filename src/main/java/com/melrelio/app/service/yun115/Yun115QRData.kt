/*
 * Models a JSON response carrying QR-code login data, which Gson maps through the serialized
 * names, and lets it travel in an Android Parcel. Parcel values are positional, so
 * createFromParcel must read fields in exactly the order writeToParcel writes them. The nullable
 * nested data and errno are each preceded by a 1 or 0 marker int so the reader knows whether a
 * value follows.
 */
package com.melrelio.app.service.yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115QRData(
    @SerializedName("state")
    val state: Int,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: QRCodeData?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("errno")
    val errno: Int?
) : Parcelable {
    
    data class QRCodeData(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("time")
        val time: Int,
        @SerializedName("qrcode")
        val qrcode: String,
        @SerializedName("sign")
        val sign: String
    ) : Parcelable {
        /**
         * Field order here must match createFromParcel below, because a Parcel stores values by
         * position, not by name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uid)
            dest.writeInt(time)
            dest.writeString(qrcode)
            dest.writeString(sign)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<QRCodeData> {
            /**
             * The non-null asserts mean that if a parcel holds a null string for any of the three
             * text fields, reading it throws.
             */
            override fun createFromParcel(parcel: Parcel): QRCodeData = QRCodeData(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<QRCodeData?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeInt(code)
        dest.writeString(message)
        // Writes a presence flag first. For example, a null data is written as just 0, and
        // createFromParcel reads that back as null without consuming any QRCodeData fields.
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(error)
        // Uses the same flag scheme because a nullable Int has no parcel form of its own: errno 5
        // is written as 1 then 5, and a null errno as 0 alone.
        if (errno != null) {
            dest.writeInt(1)
            dest.writeInt(errno)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Yun115QRData> {
        override fun createFromParcel(parcel: Parcel): Yun115QRData = Yun115QRData(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) QRCodeData.createFromParcel(parcel) else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null
        )
        override fun newArray(size: Int): Array<Yun115QRData?> = arrayOfNulls(size)
    }
}
