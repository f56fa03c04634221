/*
 * Click action that opens the media detail screen for a favorite record. It picks the Plex or Emby
 * intent by the record's runtime type.
 */
package app.ui.favorites

import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import app.ui.compose.MediaDetailIntents

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

internal class OpenMediaAction(
    private val fragment: TVFavoritesFragment,
    private val media: PlaybackRecord,
) : kotlin.jvm.functions.Function0<Unit> {
    /**
     * requireContext throws IllegalStateException if the fragment is no longer attached when the
     * action runs.
     */
    override fun invoke() {
        // 根据媒体类型打开详情页
        val host = fragment
        val record = media
        when (record) {
            is PlexMediaWrapper -> {
                // The Plex intent takes the wrapped media and its resource separately, while the
                // Emby intent takes the whole wrapper.
                val intent = MediaDetailIntents.newPlexIntent(
                    host.requireContext(),
                    record.plexMedia,
                    record.resource
                )
                host.startActivity(intent)
            }
            is EmbyMediaWrapper -> {
                val intent = MediaDetailIntents.newEmbyIntent(
                    host.requireContext(),
                    record
                )
                host.startActivity(intent)
            }
            else -> {
                // 其他类型不打开详情页
            }
        }
    }
}
