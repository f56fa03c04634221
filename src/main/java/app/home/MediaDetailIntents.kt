/*
 * Picks a detail-screen Intent for a playback record by its concrete type. Emby, Plex and
 * HomeMedia records each use their own MediaDetailActivity builder, and any other type yields
 * null, so callers must handle a null result.
 */
package app.home

import android.content.Context
import android.content.Intent
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.detail.MediaDetailActivity

object MediaDetailIntents {
    /**
     * JvmStatic lets Java call this as a static method on MediaDetailIntents.
     */
    @JvmStatic
    fun detailIntentFor(context: Context, media: PlaybackRecord): Intent? =
        when (media) {
            is EmbyMediaWrapper ->
                MediaDetailActivity.newEmbyIntent(context, media)

            is PlexMediaWrapper ->
                MediaDetailActivity.newPlexIntent(context, media.plexMedia, media.resource)

            is HomeMedia ->
                MediaDetailActivity.newLocalIntent(context, media)

            else -> null
        }
}
