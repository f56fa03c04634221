/*
 * Renders the file browser for the TV cloud storage fragment. The source list and the selected
 * source live in remembered Compose state. A one-off load fills that state, and selection changes
 * go through `SourceSelectionHandler`, which writes to the same state and preferences.
 */
package app.cloud.files

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.model.PlayerSource
import app.res.FeedbackUtils
import app.ui.widget.fileBrowserScreen
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

internal class CloudSourceContent(private val fragment: TVCloudStorageFragment) {
    @Composable
    operator fun invoke() {
        val sources = remember { mutableStateOf<List<PlayerSource>>(emptyList()) }
        val selectedSource = remember { mutableStateOf<PlayerSource?>(null) }
        val prefs = remember { CloudBrowserPrefs(fragment.requireContext()) }
        // The key `Unit` makes the load run once each time this content enters composition, not
        // again on recomposition.
        LaunchedEffect(Unit) { CloudSourceLoadCoroutine(fragment, prefs, sources, selectedSource).load() }
        // The view model is read afresh on each recomposition, so a replaced view model reaches
        // the browser.
        app.ui.widget.fileBrowserScreen(sources.value, fragment.viewModel.value, selectedSource.value, SourceSelectionHandler(prefs, fragment, selectedSource), { CloudFragmentAction(0, fragment)() }, FeedbackUtils.getLocalizedString(R.string.cloud_browser_subtitle), FeedbackUtils.getLocalizedString(R.string.submit_review_failed), null, { SwitchableFunction0(0, fragment)() }, CloudSourceFileLambda(fragment))
    }
}
