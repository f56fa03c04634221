/*
 * Opens the detail screen for a Plex episode's parent show, fetching the show's metadata by the
 * episode's grandparent rating key on the IO dispatcher. If the lookup returns nothing or throws,
 * the episode itself is opened instead. Cancellation is rethrown, so a cancelled coroutine opens
 * nothing.
 */
package app.media3

import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.ui.compose.MediaDetailIntents
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchTvShowAndOpenDetail(
    private val fragment: TVMediaServerContentFragment,
    private val folder: MediaFolder,
    private val episode: PlexMedia
) : suspend (CoroutineScope) -> Unit {
    // The caller launches this only for a folder that has a Plex resource.
    override suspend fun invoke(scope: CoroutineScope) {
        val pr = folder.plexResource!!
        try {
            val client = PlexApiClient.getInstance(fragment.requireContext())
            // Only the metadata request moves to the IO dispatcher; the startActivity calls run on
            // the caller's context.
            val tvShows = withContext(Dispatchers.IO) {
                client.getMetaInfo(pr, "/library/metadata/" + episode.grandparentRatingKey)
            }
            val tvShowItem = tvShows.firstOrNull()
            // If starting the show's activity throws, the catch below logs the error and the
            // episode fallback after it still runs.
            if (tvShowItem != null) {
                fragment.startActivity(
                    MediaDetailIntents.newPlexIntent(fragment.requireContext(), tvShowItem, pr)
                )
                return
            }
            HMLog.w("TVMediaServerContentFragment", "TV show info not found, using episode as fallback")
            fragment.startActivity(
                MediaDetailIntents.newPlexIntent(fragment.requireContext(), episode, pr)
            )
            return
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("TVMediaServerContentFragment", "Failed to fetch TV show info", e)
        }
        // Fall back to opening the episode itself when the show lookup failed
        fragment.startActivity(
            MediaDetailIntents.newPlexIntent(fragment.requireContext(), episode, pr)
        )
    }
}
