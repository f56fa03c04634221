/*
 * Gson model of account storage totals, each an optional Yun115SpaceSize. writeToParcel writes
 * total, remain and use in that order, putting 0 before a null entry, or 1 followed by its size
 * and sizeFormat. Yun115UserInfoCreator reads nested instances through this CREATOR.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable
import catalog.DispatchCreator
import com.google.gson.annotations.SerializedName

data class Yun115SpaceInfo(
    @SerializedName("all_total") val allTotal: Yun115SpaceSize?,
    @SerializedName("all_remain") val allRemain: Yun115SpaceSize?,
    @SerializedName("all_use") val allUse: Yun115SpaceSize?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (allTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            allTotal.writeToParcel(dest, flags)
        }
        if (allRemain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            allRemain.writeToParcel(dest, flags)
        }
        if (allUse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            allUse.writeToParcel(dest, flags)
        }
    }

    /**
     * Reading is delegated to DispatchCreator(1) through an unchecked cast.
     */
    companion object CREATOR : Parcelable.Creator<Yun115SpaceInfo> by (DispatchCreator(1) as Parcelable.Creator<Yun115SpaceInfo>)
}
