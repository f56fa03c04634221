/*
 * Starts viewModel.update(first, second) in the view model's scope and returns at once, so the
 * update outlives the fragment's view but is cancelled when the view model is cleared.
 */
package app.ui.shared

import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal fun MediaLibraryUpdateCoroutine(fragment: MediaLibraryFragment, first: Int, second: Int) {

    val viewModel = fragment.viewModel
    viewModel.viewModelScope.launch {
        viewModel.update(first, second)
    }
}
