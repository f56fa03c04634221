/*
 * Holds one actor credit and exposes it through MediaInfoRecord. The title property is built from
 * avatarPath at size w185. It is passed between components with a hand-written Parcelable
 * implementation.
 */
package app.ui.compose

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaInfoRecord
import app.tmdb.TmdbImageUrls

data class LocalActorWrapper(
    val actorId: String,
    val tmdbId: String,
    val name: String,
    val role: String,
    val avatarPath: String?,
    val order: Int

): MediaInfoRecord, Parcelable {

    override val title: String?
        get() {
            return TmdbImageUrls.buildImageUrl(avatarPath, "w185")
        }

    override val subtitle: String
        get() = name
    override val thumbnailUrl: String
        get() = role

    companion object CREATOR : Parcelable.Creator<LocalActorWrapper> {
    /**
     * Fields are read in the order writeToParcel writes them. The four non-null strings use !!,
     * which throws if a parcel from another writer holds null there.
     */
    override fun createFromParcel(parcel: Parcel): LocalActorWrapper = LocalActorWrapper(
            actorId = parcel.readString()!!,
            tmdbId = parcel.readString()!!,
            name = parcel.readString()!!,
            role = parcel.readString()!!,
            avatarPath = parcel.readString(),
            order = parcel.readInt()
        )
        override fun newArray(size: Int): Array<LocalActorWrapper?> = arrayOfNulls(size)
    }

    /**
     * This order must match createFromParcel, so a new field has to be added to both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actorId)
        parcel.writeString(tmdbId)
        parcel.writeString(name)
        parcel.writeString(role)
        parcel.writeString(avatarPath)
        parcel.writeInt(order)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
