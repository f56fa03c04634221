package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyPeople (
    @SerializedName("Name") var Name: String?,
    @SerializedName("Id") val Id: String,
    @SerializedName("Role") var Role: String?,
    @SerializedName("Type") private val Type: String,
    @SerializedName("PrimaryImageTag") var PrimaryImageTag: String?
) : Parcelable {

    /**
     * No file descriptors are written, so this stays 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Field order is Name, Id, Role, Type, PrimaryImageTag, and the creator must read them in
        // this order.
        dest.writeString(Name)
        dest.writeString(Id)
        dest.writeString(Role)
        dest.writeString(Type)
        dest.writeString(PrimaryImageTag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyPeople> = EmbyPeopleCreator ()
    }
}
