/*
 * Holds one person entry parsed by Gson from the server's JSON and makes it Parcelable by writing
 * its five strings.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyPeople (
    @SerializedName("Name") var name: String?,
    @SerializedName("Id") val id: String,
    @SerializedName("Role") var role: String?,
    @SerializedName("Type") private val Type: String,
    @SerializedName("PrimaryImageTag") var primaryImageTag: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Written as name, id, role, Type, primaryImageTag; any reader of this parcel must read
        // them back in this order.
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(role)
        dest.writeString(Type)
        dest.writeString(primaryImageTag)
    }

    companion object {
        /**
         * Android finds this static field when recreating the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyPeople> = EmbyPeopleCreator()
    }
}
