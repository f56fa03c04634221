package app.emby

/**
 * Playback capabilities data class.
 * Represents what playback methods are supported.
 */
data class PlaybackCapabilities(
    val directPlay: Boolean?,
    val directStream: Boolean?,
    val transcoding: Boolean?,
) {
    /**
     * A null flag prints as "null", so it stays distinct from false.
     */
    override fun toString(): String {
        return "Capabilities(directPlay=$directPlay, directStream=$directStream, transcoding=$transcoding)"
    }
}
