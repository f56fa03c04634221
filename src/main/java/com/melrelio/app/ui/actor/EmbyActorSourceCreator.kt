/*
 * Rebuilds an EmbyActorSource by reading a Parcel in exactly the order
 * EmbyActorSource.writeToParcel wrote it.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.media.ServerType

/**
 * Parcelable creator for [EmbyActorSource].
 */
internal class EmbyActorSourceCreator : Parcelable.Creator<EmbyActorSource> {
    override fun createFromParcel(parcel: Parcel): EmbyActorSource = EmbyActorSource(
        sourceIdentifier = parcel.readString(),
        personId = parcel.readString()!!,
        isFeiniu = parcel.readInt() != 0,
        connectConfig = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        auth = if (parcel.readInt() != 0) AuthenticateByName.CREATOR.createFromParcel(parcel) else null,
        mediaSourceType = ServerType.valueOf(parcel.readString()!!),
    )
    override fun newArray(size: Int): Array<EmbyActorSource?> = arrayOfNulls(size)
}
