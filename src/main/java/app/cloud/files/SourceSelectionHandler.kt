/*
 * Handles a source picked in the TV browser. It updates the shared selection state, stores the
 * choice in preferences and has the current view model load that source.
 */
package app.cloud.files

import androidx.compose.runtime.MutableState
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

internal class SourceSelectionHandler(private val prefsHolder: CloudBrowserPrefs, private val fragment: TVCloudStorageFragment, private val selectedSource: MutableState<PlayerSource?>) : (PlayerSource) -> Unit {
    override fun invoke(source: PlayerSource) {
        // Picking the source that is already selected does nothing, so it is not reloaded and
        // preferences are not written again.
        if (selectedSource.value?.id == source.id) {
            return
        }
        selectedSource.value = source
        val prefs = prefsHolder.prefs
        prefs.edit().putString("source", source.id.toString()).apply()
        fragment.viewModel.value.loadSource(source, fragment.requireContext())
    }
}
