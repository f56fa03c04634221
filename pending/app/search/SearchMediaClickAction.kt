/*
 * Handles a tap on a search result: it logs a search-select analytics event, then builds an
 * explicit intent for MediaDetailActivity and starts it from the search activity. The intent
 * carries a MediaType2 tag and the result's payload under keys that depend on the source. Local
 * media and Emby wrappers are passed whole, while a Plex wrapper is split into separate media and
 * resource extras.
 */
package app.search

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.util.AnalyticsTracker
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.media.LocalMedia
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.ui.compose.MediaType2
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.search.SearchActivity

class SearchMediaClickAction(
    val activity: SearchActivity,
    val state: SearchMediaItem
) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track(
            AnalyticsEvent.SEARCH_SELECT,
            mapOf("screen_id" to "search"),
            emptyMap()
        )
        // Open the detail screen for whichever source the selected result comes from
        val media: HomeMedia = state.media
        // Any other HomeMedia subtype matches no branch, so nothing opens even though the
        // analytics event was already sent.
        when (media) {
            is LocalMedia -> {
                val intent = Intent(activity, MediaDetailActivity::class.java)
                intent.putExtra("extra_media_type", MediaType2.LOCAL)
                intent.putExtra("extra_local_media", media)
                activity.startActivity(intent)
            }
            is PlexMediaWrapper -> {
                // The Plex detail screen gets the media and the server resource as two separate
                // extras, not the wrapper itself.
                val plexMedia: PlexMedia = media.plexMedia
                val plexResource: PlexResource = media.plexResource
                val intent = Intent(activity, MediaDetailActivity::class.java)
                intent.putExtra("extra_media_type", MediaType2.PLEX)
                intent.putExtra("extra_plex_media", plexMedia)
                intent.putExtra("extra_plex_resource", plexResource)
                activity.startActivity(intent)
            }
            is EmbyMediaWrapper -> {
                val intent = Intent(activity, MediaDetailActivity::class.java)
                intent.putExtra("extra_media_type", MediaType2.EMBY)
                intent.putExtra("extra_emby_media", media)
                activity.startActivity(intent)
            }
        }
    }
}
