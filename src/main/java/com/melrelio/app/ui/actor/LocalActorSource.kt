package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

/** Entry source of an actor page opened from the local library; it carries no fields. */
internal object LocalActorSource : ActorParcelable() {
    override fun getDisplayName(): String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<LocalActorSource> = object : Parcelable.Creator<LocalActorSource> {
        override fun createFromParcel(source: Parcel): LocalActorSource = LocalActorSource

        override fun newArray(size: Int): Array<LocalActorSource?> = arrayOfNulls(size)
    }
}
