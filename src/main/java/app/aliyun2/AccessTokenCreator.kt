/*
 * Rebuilds an AccessToken by reading fields in the same order that AccessToken.writeToParcel
 * writes them.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

class AccessTokenCreator() : Parcelable.Creator<AccessToken> {
    override fun newArray(size: Int): Array<out AccessToken?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel?): AccessToken {
        parcel!!
        val readString:String? = parcel.readString()
        val readString2:String? = parcel.readString()
        // The flag is read first. The value int is read only when the flag is nonzero, so a 0 flag
        // uses up just one int.
        val int:Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        val readString3:String? = parcel.readString()
        val int2:Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        return AccessToken(int, int2, readString, readString2, readString3)
    }
}
