/*
 * Opens the local media detail screen from a poster wall tap, building the intent with the
 * fragment's context; the argument must be a ShapeDetails or the cast throws.
 */
package app.library.ui

import app.media.model.ShapeDetails
import app.mediadetail.MediaDetailIntents
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

class MediaClickHandler(private val fragment: HomeLibraryPosterWallFragment) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any {
        val image = p0 as ShapeDetails
        // Only HomeMedia items open a detail screen; other shapes are ignored.
        val local = image as? HomeMedia ?: return Unit
        fragment.startActivity(MediaDetailIntents.createLocalIntent(fragment.requireContext(), local))
        return Unit
    }
}
