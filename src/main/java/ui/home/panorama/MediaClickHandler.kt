/*
 * Opens the detail screen for a tapped panorama item, choosing the intent builder by the item's
 * wrapper type. It also adapts a horizontal bias alignment into an offset function.
 */
package ui.home.panorama

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection
import app.mediadetail.MediaDetailIntents
import app.library.ui.HomeMedia
import app.emby.EmbyMediaWrapper
import app.home2.HomePanoramaLibraryRow
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

class MediaClickHandler(private val panoramaFragment: HomePanoramaFragment) : (HomePanoramaLibraryRow, Int) -> Unit {
        override fun invoke(row: HomePanoramaLibraryRow, itemIndex: Int) {
            // An index outside the row's items returns without doing anything.
            val media = row.items.getOrNull(itemIndex) ?: return
            val ctx = panoramaFragment.requireContext()
            val intent = when (media) {
                is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(ctx, media)
                is PlexMediaWrapper -> MediaDetailIntents.createPlexIntent(ctx, media.plexMedia, media.resource)
                is HomeMedia -> MediaDetailIntents.createLocalIntent(ctx, media)
                else -> null
            }
            // Items of any other type give no intent, so nothing is started.
            intent?.let { panoramaFragment.startActivity(it) }
        }
    }

// Aligns content of the given size at the start of the available space.
class HorizontalAlignLambda(private val alignment: BiasAlignment.Horizontal) : (Int, LayoutDirection) -> Int {
    override fun invoke(size: Int, layoutDirection: LayoutDirection): Int {
        // The given size is treated as the available space and the content as zero-wide, so the
        // result is the bias point within that space.
        return alignment.align(0, size, layoutDirection)
    }
}
