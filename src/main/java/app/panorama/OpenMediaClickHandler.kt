/*
 * Click handler for a library row. It looks up the clicked item by index, builds a detail intent
 * that matches its media type (local image, Plex episode or Emby item) and starts that activity
 * from the fragment.
 */
package app.panorama

import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import app.mediadetail.MediaDetailIntents
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.plex.PlexMediaWrapper

class OpenMediaClickHandler(val fragment: HomePanoramaFragment) : (HomePanoramaLibraryRow, Int) -> Unit {

    override fun invoke(row: HomePanoramaLibraryRow, index: Int) {
        // An index outside the row's items returns without doing anything.
        val media = row.items.getOrNull(index) ?: return
        val context = fragment.requireContext()
        val detailIntent = when (media) {
            is HomeMedia -> MediaDetailIntents.createLocalIntent(context, media)
            is PlexMediaWrapper -> MediaDetailIntents.createPlexIntent(
                context = context,
                plexMedia = media.plexMedia,
                plexResource = media.resource,
            )
            is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(context, media)
            else -> null
        }
        // Items of any other type produce null, so no activity starts.
        if (detailIntent != null) {
            fragment.startActivity(detailIntent)
        }
    }
}
