/*
 * Holds one credited person's ids, name, role and profile image path, exposes them through the
 * MediaInfoRecord members, and writes its five strings to a Parcel in declaration order.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaInfoRecord
import app.tmdb.TmdbImageUrls

data class CatalogActor(
    val id: String,
    val tmdbId: String?,
    val name: String,
    val role: String?,
    val profilePath: String?,
) : Parcelable, MediaInfoRecord {

    override val title: String?
        get() = TmdbImageUrls.buildImageUrl(profilePath, "w185")
    override val subtitle: String
        get() = name
    override val thumbnailUrl: String?
        get() = role
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so the nullable tmdbId, role and profilePath need no presence
     * flag, unlike the ints and nested objects in CatalogWork.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tmdbId)
        dest.writeString(name)
        dest.writeString(role)
        dest.writeString(profilePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogActor> = CatalogActorCreator()
    }
}
