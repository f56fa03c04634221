/*
 * Loads the session's item through its client, preferring the URL override over the item's
 * playback preference.
 */
package app.mediadetail

class PlaybackSessionLoadSourceLambda2(private val session: PlaybackSession) {
    suspend fun invoke(): Any? {
        val sourceId = session.urlOverride ?: session.item.getPlaybackUrlPreference()
        return session.client.loadItem(sourceId)
    }
}
