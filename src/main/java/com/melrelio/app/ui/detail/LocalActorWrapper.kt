/*
 * Adapts a locally stored cast entry to the BaseActor interface and makes it Parcelable so it can
 * be put in a Bundle or Intent. The BaseActor getters read straight from the constructor fields.
 * writeToParcel and CREATOR must handle the same fields in the same order and with the same types.
 */
package com.melrelio.app.ui.detail

import app.tmdb.TmdbImageUrls
import android.os.Parcel
import android.os.Parcelable

import com.melrelio.app.service.BaseActor

data class LocalActorWrapper(
    val actorId: String,
    val tmdbId: String,
    val name: String,
    val role: String,
    val avatarPath: String?,
    val order: Int
) : BaseActor, Parcelable {

    override val actorName: String get() = name
    override val actorRole: String get() = role
    /**
     * A null avatarPath gives an empty string instead of null, because the property type is
     * non-null.
     */
    override val actorPhotoUrl: String get() = avatarPath?.let { TmdbImageUrls.buildImageUrl(it, "w185") }.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actorId)
        parcel.writeString(tmdbId)
        parcel.writeString(name)
        parcel.writeString(role)
        parcel.writeString(avatarPath)
        parcel.writeInt(order)
    }

    companion object CREATOR : Parcelable.Creator<LocalActorWrapper> {
        /**
         * The non-null strings are read with !!, so reading a null in any of those slots throws.
         */
        override fun createFromParcel(parcel: Parcel) = LocalActorWrapper(
            actorId = parcel.readString()!!,
            tmdbId = parcel.readString()!!,
            name = parcel.readString()!!,
            role = parcel.readString()!!,
            avatarPath = parcel.readString(),
            order = parcel.readInt()
        )
        override fun newArray(size: Int): Array<LocalActorWrapper?> = arrayOfNulls(size)
    }
}
