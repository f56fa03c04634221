/*
 * Carries string fields, a video AuthResponse, an optional link and a cleanup handle. Its hashCode
 * and toString are written by hand so that both keep an empty subtitle slot between audio and
 * link.
 */
package app.playback

data class PlaybackRequest2(
    val scope: String,
    val ownerDomain: String,
    val requestedItem: String,
    val item: String,
    val media: String,
    val video: AuthResponse,
    val audio: String,
    val link: String?,
    val cleanup: CleanupHandle) {

    // The subtitle is always empty; it still takes its slot in the hash
    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = result * 31 + ownerDomain.hashCode()
        result = result * 31 + requestedItem.hashCode()
        result = result * 31 + item.hashCode()
        result = result * 31 + media.hashCode()
        result = result * 31 + video.hashCode()
        result = result * 31 + audio.hashCode()
        result = result * 31
        // A null link adds 0 instead of failing.
        result = result * 31 + (link?.hashCode() ?: 0)
        result = result * 31 + cleanup.hashCode()
        return result
    }

    /**
     * Prints under the name Playback, not the class name, and shows subtitle as blank.
     */
    override fun toString(): String =
        "Playback(scope=$scope, ownerDomain=$ownerDomain, requestedItem=$requestedItem, item=$item, media=$media" +
            ", video=$video, audio=$audio, subtitle=, link=$link, cleanup=$cleanup)"
}
