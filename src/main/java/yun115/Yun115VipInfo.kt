/*
 * Carries an optional VIP expiry and level name as a Parcelable, so it can be written nested
 * inside Yun115UserInfo. The expire Long is written behind a 0/1 flag because Parcel has no
 * nullable long. CREATOR reads that flag, reads the long only when the flag is non-zero, then
 * reads the string.
 */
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
        val CREATOR: Parcelable.Creator<Yun115VipInfo> = object : Parcelable.Creator<Yun115VipInfo> {
            // Reads in writeToParcel's order: the expire flag and value, then the level name.
            override fun createFromParcel(parcel: Parcel): Yun115VipInfo =
                Yun115VipInfo(if (parcel.readInt() != 0) parcel.readLong() else null, parcel.readString())

            // Returns an array of nulls of the requested size, for Parcel to fill.
            override fun newArray(size: Int): Array<Yun115VipInfo?> = arrayOfNulls(size)
        }
    }
}
