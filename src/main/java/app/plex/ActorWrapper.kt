/*
 * Presents a role together with the resource it came from as a media info record, taking the title
 * and subtitle from the role. The thumbnail getter needs the resource's current connection, its
 * access token and the role's thumb path. If any of these is missing it logs the case and returns
 * null. An absolute http(s) thumb is passed through unchanged, and any other path goes through the
 * server's photo transcode endpoint. Parceling writes the role and then the resource, and the
 * CREATOR has to read them back in that order.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.plex.PlexMediaRole
import com.melrelio.app.utils.HMLog
import app.media.MediaInfoRecord
import java.net.URLEncoder

/**
 * Wraps a Plex role and the resource it comes from as a media info record.
 */
data class ActorWrapper(
    val role: PlexMediaRole,
    val resource: PlexResource
) : MediaInfoRecord, Parcelable {
    override val title: String get() = role.tag.orEmpty()
    override val subtitle: String? get() = role.role
    
    // Get the full actor photo URL
    override val thumbnailUrl: String?
        get() {
            val connection = resource.currentConnection
            if (connection == null) {
                HMLog.e("PlexExtensions", "getActorPhotoUrl: No current connection for resource")
                return null
            }
            val accessToken = resource.accessToken
            if (accessToken == null) {
                HMLog.e("PlexExtensions", "getActorPhotoUrl: No access token for resource")
                return null
            }
            val str = role.thumb
            if (str == null) {
                HMLog.d("PlexExtensions", "getActorPhotoUrl: No thumb path for actor " + role.tag)
                return null
            }
            // Absolute thumb URLs are returned as they are, with no token added.
            if (str.startsWith("http://") || str.startsWith("https://")) {
                return str
            }
            // The path is encoded so its slashes stay inside the url parameter, e.g.
            // /library/metadata/5/thumb becomes %2Flibrary%2Fmetadata%2F5%2Fthumb.
            val encoded = URLEncoder.encode(str, "UTF-8")
            // The size asked for is fixed at 72 by 90, whatever the original image size.
            val url = connection.uri + "/photo/:/transcode?width=72&height=90&minSize=1&upscale=1&url=" + encoded + "&X-Plex-Token=" + accessToken
            // The token is left out of the logged URL
            HMLog.d("PlexExtensions", "getActorPhotoUrl: Generated URL for " + role.tag + ": " + url.substringBefore("&X-Plex-Token="))
            return url
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActorWrapper) return false

        if (role != other.role) return false
        if (resource != other.resource) return false

        return true
    }

    /**
     * Combines the two fields' hashes with the usual 31 multiplier, matching equals, which
     * compares only role and resource.
     */
    override fun hashCode(): Int {
        var result = role.hashCode()
        result = 31 * result + resource.hashCode()
        return result
    }

    override fun toString(): String = "PlexActorWrapper(role=$role, resource=$resource)"

    /**
     * Both objects write their own fields in sequence, with no length prefix, so the read side
     * must take them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        role.writeToParcel(dest, flags)
        resource.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActorWrapper> =
            ResourcePairCreator()
    }
}
