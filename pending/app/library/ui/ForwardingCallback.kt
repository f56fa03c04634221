/*
 * Adapts a (PlayerSource) -> Unit callback so that each call opens the held activity's source
 * dialog for the given source.
 */
package app.library.ui

import app.model.PlayerSource
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

class HomeLibraryActivityOrTextAnnotatedStringNodeSectionSourceForwardingCallback(
    private val activity: MelreLioLibraryActivity
) : (PlayerSource) -> Unit {
    override fun invoke(source: PlayerSource) {
        activity.showSourceDialog(source)
    }
}
