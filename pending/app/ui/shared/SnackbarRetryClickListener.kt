/*
 * Snackbar action that re-adds the given folder through the media library repository, inside a
 * coroutine tied to the fragment's lifecycle.
 */
package app.ui.shared

import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal class SnackbarRetryClickListener(
    private val fragment: MediaLibraryFragment,
    private val folder: PlayerSource
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.repository.addFolder(folder)
        }
    }
}
