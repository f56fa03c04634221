/*
 * Reads an EmbySectionWrapper back from a Parcel in the order that
 * EmbySectionWrapper.writeToParcel writes it: view, connect config, a 0/1 flag with optional auth,
 * then the server type name.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType

object EmbySectionWrapperCreator2 : Parcelable.Creator<EmbySectionWrapper> {

    override fun createFromParcel(parcel: Parcel): EmbySectionWrapper = EmbySectionWrapper(
        EmbyView.CREATOR.createFromParcel(parcel),
        EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        ServerType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int): Array<EmbySectionWrapper?> = Array(size) { null }
}
