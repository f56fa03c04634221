/*
 * Holds the parameters of a playback-info request and builds its path. The tick offset and bitrate
 * are clamped here. Jellyfin paths get no prefix and other servers get /emby. Only FEINIU appends
 * a query string.
 */
package app.emby

class PlaybackInfoRequest(
    private val server: PlaybackServerType,
    val userId: String,
    isPlayback: Boolean,
    startTimeTicks: Long,
    audioStreamIndex: String?,
    subtitleStreamEnabled: Boolean,
    maxStreamingBitrate: Int,
) {
    val startTimeTicks = startTimeTicks.coerceAtLeast(0L)
    /**
     * The bitrate has a minimum of 1, so 0 or -5 becomes 1.
     */
    val maxStreamingBitrate = maxStreamingBitrate.coerceAtLeast(1)
    val isPlayback = if (server == PlaybackServerType.JELLYFIN) null else isPlayback
    /**
     * This reads the constructor parameter, not the property above, so it keeps the caller's
     * Boolean even for Jellyfin.
     */
    val autoOpenLiveStream = isPlayback
    val videoCapabilities = PlaybackProfiles(server, this.maxStreamingBitrate)

    fun buildPlaybackInfoPath(itemId: String): String {
        val prefix = if (server == PlaybackServerType.JELLYFIN) "" else "/emby"
        // The allowed set keeps path characters but escapes '/' and '?', so an id like "a/b"
        // becomes "a%2Fb".
        val base = "$prefix/Items/${UrlEncoder.percentEncode(itemId, "-._~!\$&'()*+,;=:@")}/PlaybackInfo"
        if (server != PlaybackServerType.FEINIU) return base
        val parameters = listOf(
            "userId" to userId,
            "startTimeTicks" to startTimeTicks.toString(),
            "isPlayback" to ((isPlayback ?: false).toString()),
            "autoOpenLiveStream" to autoOpenLiveStream.toString(),
            "maxStreamingBitrate" to maxStreamingBitrate.toString(),
        )
        return "$base?${parameters.joinToString("&", transform = ::feiniuQueryParam)}"
    }

}
