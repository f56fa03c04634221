/*
 * Forwards a player source chosen from a list click to the library activity's handleSource.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import app.model.PlayerSource

class SourceSelectedListener(
    private val activity: MelreLioLibraryActivity,
) : (PlayerSource) -> Unit {
    override fun invoke(source: PlayerSource) {
        activity.handleSource(source)
    }
}
