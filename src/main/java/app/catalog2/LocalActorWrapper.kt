/*
 * Holds an actor in a form that can be sent through a Parcel, and builds the avatar URL from the
 * stored path. writeToParcel writes the six fields in a fixed order, and a reader must take them
 * back in that same order.
 */
package app.catalog2

import android.os.Parcel
import android.os.Parcelable
import app.tmdb.TmdbImageUrls
import app.data.model.Actor

/** Parcelable implementation of the Actor interface */
internal data class LocalActorWrapper(
    val actorId: String,
    val tmdbId: String,
    override val name: String,
    override val role: String,
    private val avatarPath: String?,
    val order: Int
) : Actor, Parcelable {

    /**
     * Computed on each read from the stored path, at the "w185" size.
     */
    override val avatarUrl: String? get() = TmdbImageUrls.buildImageUrl(avatarPath, "w185")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actorId)
        dest.writeString(tmdbId)
        dest.writeString(name)
        dest.writeString(role)
        dest.writeString(avatarPath)
        dest.writeInt(order)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalActorWrapper> = LocalActorWrapperCreator()
    }
}
