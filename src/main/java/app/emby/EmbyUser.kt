package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyUser(
    @SerializedName("Name") val Name: String,
    @SerializedName("ServerId") val ServerId: String,
    @SerializedName("Id") val Id: String
) : Parcelable {

    /**
     * The write order Name, ServerId, Id must match the reads in EmbyUserCreator, or the fields
     * swap silently.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
        parcel.writeString(ServerId)
        parcel.writeString(Id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyUser> = EmbyUserCreator()
    }
}
