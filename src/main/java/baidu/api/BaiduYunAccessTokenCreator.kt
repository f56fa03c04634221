/*
 * Rebuilds a token from a parcel so Android can recreate it from a bundle or intent.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [BaiduYunAccessToken] back in the order [BaiduYunAccessToken.writeToParcel] writes it.
 */
class BaiduYunAccessTokenCreator : Parcelable.Creator<BaiduYunAccessToken> {
    /**
     * The three strings must be present or the non-null assertion throws; a flag int of 0 means no
     * expiry date, and then no long is read.
     */
    override fun createFromParcel(parcel: Parcel): BaiduYunAccessToken = BaiduYunAccessToken(
        accessToken = parcel.readString()!!,
        expiresIn = parcel.readInt(),
        refreshToken = parcel.readString()!!,
        scope = parcel.readString()!!,
        expireDate = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun newArray(size: Int): Array<BaiduYunAccessToken?> = arrayOfNulls(size)
}
