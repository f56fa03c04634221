/*
 * Rebuilds a Yun115UserInfo from a parcel, passing the nested space and VIP records to their own
 * CREATOR objects, which must consume exactly the bytes their writeToParcel wrote or the strings
 * after them shift.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable

class Yun115UserInfoCreator : Parcelable.Creator<Yun115UserInfo?> {
    override fun createFromParcel(source: Parcel): Yun115UserInfo {
        // Reads userId, then presence-marked rtSpaceInfo and vipInfo, then four strings. For
        // vipInfo, any nonzero marker means present.
        return Yun115UserInfo(
            userId = source.readLong(),
            rtSpaceInfo = if (source.readInt() == 0) null else Yun115SpaceInfo.CREATOR.createFromParcel(source),
            vipInfo = if (source.readInt() != 0) Yun115VipInfo.CREATOR.createFromParcel(source) else null,
            userName = source.readString(),
            userFaceS = source.readString(),
            userFaceM = source.readString(),
            userFaceL = source.readString()
        )
    }

    /**
     * Elements start as null, matching the nullable element type.
     */
    override fun newArray(size: Int): Array<Yun115UserInfo?> {
        return arrayOfNulls(size)
    }
}
