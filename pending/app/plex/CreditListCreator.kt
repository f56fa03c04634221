package app.plex

import android.os.Parcel
import android.os.Parcelable

class CreditListCreator : Parcelable.Creator<CreditContainer> {
    override fun createFromParcel(parcel: Parcel): CreditContainer =
        CreditContainer(
            title = parcel.readString(),
            size = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            credits = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CreditGroup>(size).apply {
                    for (i in 0 until size) {
                        add(CreditGroup.CREATOR.createFromParcel(parcel))
                    }
                }
            },
        )

    override fun newArray(size: Int): Array<CreditContainer?> = arrayOfNulls(size)
}
