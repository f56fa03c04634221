/*
 * Opens the detail screen for a resume-list record from the discovery fragment, building a Plex or
 * Emby intent depending on the record's wrapper type. Records of any other type are ignored.
 */
package app.compose2

import android.content.Context
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment
import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper

class OpenResumeMediaReference(
  private val receiver: TVDiscoveryFragment,
) : Function1<PlaybackRecord, Unit> {
  override fun invoke(media: PlaybackRecord) {
    val fragment = receiver as TVDiscoveryFragment
    // Plex records pass their media and resource separately, and the early return skips the Emby
    // check.
    if (media is PlexMediaWrapper) {
      val resourceId = media.plexMedia
      val url = media.resource
      val context: Context = fragment.requireContext()
      val intent = MediaDetailActivity.newPlexIntent(context, resourceId, url)
      fragment.startActivity(intent)
      return
    }
    if (media is EmbyMediaWrapper) {
      val context: Context = fragment.requireContext()
      val intent = MediaDetailActivity.newEmbyIntent(context, media)
      fragment.startActivity(intent)
    }
  }
}
