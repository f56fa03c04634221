package app.cloud.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [Token] back in the order [Token.writeToParcel] writes it.
 */
class TokenCreator : Parcelable.Creator<Token> {
    override fun createFromParcel(parcel: Parcel): Token = Token(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
}
