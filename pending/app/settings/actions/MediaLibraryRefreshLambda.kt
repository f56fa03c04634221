/*
 * Runs moveServer with the given keys in viewModelScope, so it continues after the
 * fragment goes away.
 */
package app.settings.actions

import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal fun MediaLibraryRefreshLambda(
    fragment: MediaLibraryFragment,
    startKey: Int,
    endKey: Int
) {
    fragment.viewModel.viewModelScope.launch { fragment.viewModel.moveServer(startKey, endKey) }
}
