/*
 * Starts MediaDetailActivity for a playback record, using MediaVideoListActivity as the context.
 * Emby records go into the intent whole, while Plex records are split into their media and server
 * resource. Both kinds tag the intent with a MediaType2 value.
 */
package app.media3

import android.content.Context
import android.content.Intent
import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import app.plex.PlexMedia
import app.plex.PlexResource
import app.ui.compose.MediaType2
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

private class MediaDetailNavigator(private val activity: MediaVideoListActivity) : (PlaybackRecord) -> Unit {
    override fun invoke(playbackRecord: PlaybackRecord) {
        val context: Context = activity
        // Only these two wrapper types start anything; any other PlaybackRecord is ignored.
        if (playbackRecord is EmbyMediaWrapper) {
            val intent = Intent(context, MediaDetailActivity::class.java)
            intent.putExtra("extra_media_type", MediaType2.EMBY)
            intent.putExtra("extra_emby_media", playbackRecord)
            context.startActivity(intent)
        } else if (playbackRecord is PlexMediaWrapper) {
            // The Plex path sends two extras, the media and its resource, where the Emby path
            // sends one.
            val plexMedia: PlexMedia = playbackRecord.plexMedia
            val plexResource: PlexResource = playbackRecord.resource
            val intent = Intent(context, MediaDetailActivity::class.java)
            intent.putExtra("extra_media_type", MediaType2.PLEX)
            intent.putExtra("extra_plex_media", plexMedia)
            intent.putExtra("extra_plex_resource", plexResource)
            context.startActivity(intent)
        }
    }
}
