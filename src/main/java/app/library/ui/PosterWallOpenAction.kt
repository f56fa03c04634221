/*
 * No-argument action that starts the library screen from the poster-wall fragment, using the
 * fragment's attached context.
 */
package app.library.ui

import app.emby.IntentFactory
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

class HomeLibraryPosterWallFragmentOpenAction(
    private val fragment: HomeLibraryPosterWallFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(IntentFactory.libraryIntent(fragment.requireContext()))
    }
}
