/*
 * Describes one playable item given directly by a URI string and a display name, with no folder
 * browsing. fetchUrls hands the URI itself back as the only ORIGIN-resolution request, and
 * delivery is LOCAL only for content URIs. Equality, hashing and the parcel all use exactly the
 * two constructor fields.
 */
package app.browse.model

import android.content.ContentResolver
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest

data class LibraryLocator constructor(
    val uri: String,
    val displayName: String
) : PlayableMedia, Parcelable {
    override val host: String = uri

    override val path: String = uri
    /**
     * Decided once at construction; any other scheme, such as file or http, or a string without a
     * scheme maps to UNKNOWN.
     */
    override val delivery: MediaSourceType = if (Uri.parse(uri).scheme == ContentResolver.SCHEME_CONTENT) {
        MediaSourceType.LOCAL
    } else {
        MediaSourceType.UNKNOWN
    }

    /**
     * No network or resolver work is done; the URI goes to playback unchanged as the only request.
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(uri)))
    }

    override val size2: Long? = null

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is LibraryLocator) {
                return false
            } else {
                val other = other as LibraryLocator
                if (!(uri == other.uri)) {
                    return false
                } else if (!(displayName == other.displayName)) {
                    return false
                } else {
                    return true
                }
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        return 31 * this.uri.hashCode() + this.displayName.hashCode()
    }

    /**
     * url exposes the display name, while host and path both expose the raw URI.
     */
    override val url: String = displayName

    override fun toString(): String = "DirectPlaybackMediaFile(uri=${this.uri}, displayName=${this.displayName})"

    /**
     * uri is written before displayName; CREATOR has to read the two strings back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uri)
        dest.writeString(this.displayName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryLocator> = object : Parcelable.Creator<LibraryLocator> {
            override fun createFromParcel(parcel: Parcel): LibraryLocator =
                LibraryLocator(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<LibraryLocator?> = arrayOfNulls(size)
        }
    }
}
