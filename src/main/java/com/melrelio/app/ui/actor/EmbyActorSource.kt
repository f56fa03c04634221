/*
 * Describes one Emby or Feiniu actor page so it can travel in a Parcel. writeToParcel emits the
 * fields in a fixed order that EmbyActorSourceCreator reads back in the same order, so both must
 * change together.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.media.ServerType

/** Source for a single Emby/Feiniu actor page. */
internal data class EmbyActorSource(
    val sourceIdentifier: String?,
    val personId: String,
    val isFeiniu: Boolean,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: ServerType,
) : ActorParcelable() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(sourceIdentifier); dest.writeString(personId)
        dest.writeInt(if (isFeiniu) 1 else 0)
        connectConfig.writeToParcel(dest, flags)
        // A 0/1 flag precedes auth so the reader knows whether an auth payload follows.
        if (auth == null) { dest.writeInt(0) } else { dest.writeInt(1); auth.writeToParcel(dest, flags) }
        // The enum is stored by name and read back with valueOf, so renaming a constant breaks
        // reading old parcels.
        dest.writeString(mediaSourceType.name)
    }

    override fun toString(): String =
        "Emby(sourceIdentifier=$sourceIdentifier, personId=$personId, isFeiniu=$isFeiniu, connectConfig=$connectConfig, auth=$auth, mediaSourceType=$mediaSourceType)"

    companion object { @JvmField val CREATOR: Parcelable.Creator<EmbyActorSource> = EmbyActorSourceCreator() }
    /**
     * Display name is the nullable sourceIdentifier.
     */
    override fun getDisplayName(): String? = sourceIdentifier
}
