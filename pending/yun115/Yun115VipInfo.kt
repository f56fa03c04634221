package yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115VipInfo(
    @SerializedName("expire")
    private val expire: Long?,
    @SerializedName("level_name")
    private val levelName: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A null expire is written as flag 0 alone. Otherwise flag 1 comes first, then the long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expire)
        }
        dest.writeString(levelName)
    }

    companion object {
        @JvmField
        val CREATOR = ActorInfo()
    }
}
