/*
 * Reads an EmbyActorWrapper from a Parcel: a person and a connect config read in place, then an
 * optional authentication behind an int marker where zero means null, then a server type stored as
 * its enum name.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType

class AuthenticateByNameCreator :
    Parcelable.Creator<EmbyActorWrapper> {
    override fun createFromParcel(parcel: Parcel): EmbyActorWrapper {

        val person = EmbyPeople.CREATOR.createFromParcel(parcel)
        val config = EmbyConnectConfig.CREATOR.createFromParcel(parcel)

        val authentication =
            if (parcel.readInt() == 0)
                null
            else
                AuthenticateByName.CREATOR.createFromParcel(parcel)

        // valueOf throws if the stored name matches no ServerType constant, and the !! throws if
        // the string is null.
        val serverType = ServerType.valueOf(parcel.readString()!!)

        return EmbyActorWrapper(person, config, authentication, serverType)
    }

    override fun newArray(size: Int): Array<EmbyActorWrapper?> {
        return arrayOfNulls<EmbyActorWrapper>(size)
    }
}
