/*
 * Gson model of one storage amount: a numeric size plus an optional preformatted string.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable
import catalog.TmdbParcelCreator
import com.google.gson.annotations.SerializedName

data class Yun115SpaceSize(
    @SerializedName("size") val size: Double,
    @SerializedName("size_format") val sizeFormat: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as a double and then a nullable string, with no presence marker for sizeFormat.
        dest.writeDouble(size)
        dest.writeString(sizeFormat)
    }

    companion object CREATOR : Parcelable.Creator<Yun115SpaceSize> by (TmdbParcelCreator(1) as Parcelable.Creator<Yun115SpaceSize>)
}
