/*
 * Rebuilds an EmbySeasonWrapper from a Parcel by reading an EmbySeason and wrapping it.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

private class ItemCreator : Parcelable.Creator<EmbySeasonWrapper> {
    override fun createFromParcel(parcel: Parcel): EmbySeasonWrapper = EmbySeasonWrapper(EmbySeason.CREATOR.createFromParcel(parcel))

    /**
     * Slots start null.
     */
    override fun newArray(size: Int): Array<EmbySeasonWrapper?> = arrayOfNulls(size)
}
