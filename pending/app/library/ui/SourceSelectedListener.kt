package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/**
 * This forwards the tapped source to the library activity's handleSource.
 */
class SourceSelectedListener(
    private val activity: MelreLioLibraryActivity,
) : (MediaSource) -> Unit {
    override fun invoke(source: MediaSource) {
        activity.handleSource(source)
    }
}
