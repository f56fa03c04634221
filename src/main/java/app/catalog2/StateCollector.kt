/*
 * Applies flow emissions either to the detail screen or to the home view model, as chosen by kind.
 * Kind 0 stores a play-button style on the activity and reapplies it. Any other kind treats the
 * value as a folder list, records a key built from it, and resets home state when that key
 * changes.
 */
package app.catalog2

import app.util.AppearanceSetting
import app.data.model.folderExpandKey
import com.melrelio.app.data.model.MediaFolder
import app.home2.HomeViewModel2
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Kind 0 needs an AppearanceSetting value and MediaDetailActivity target; other kinds need a List and
 * HomeViewModel2, or the casts throw.
 */
class StateCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { 
                val style = value as AppearanceSetting
                val activity = target as MediaDetailActivity
                activity.playButtonStyle = style
                activity.applyPlayButtonStyle() 
            }
            else -> {
                val folders = value as List<*>
                val viewModel = target as HomeViewModel2
                // The key is each folder's expand key joined with "|", so a reordered list counts
                // as a change.
                val regionCode = folders.joinToString("|", transform = { folderExpandKey(it as MediaFolder) })
                // The comparison happens before the key is overwritten, so the first list that
                // differs triggers the reset.
                val shouldRefresh = regionCode != viewModel.regionCode
                viewModel.regionCode = regionCode
                // This is updated on every emission, and an empty list sets hasSources to false.
                viewModel.uiState.update { it.copy(hasSources = folders.isNotEmpty()) }
                if (shouldRefresh) {
                    // Matches are cleared on a key change even when notifyOnChange skips the
                    // reload.
                    viewModel.uiState.update { it.copy(matches = emptyMap()) }
                    if (viewModel.notifyOnChange) viewModel.reloadSections()
                }
            }
        }
    }
}
