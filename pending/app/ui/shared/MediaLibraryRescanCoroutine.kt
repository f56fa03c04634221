/*
 * Removes the given folder by calling clearSource on the fragment's view model directly, on the
 * caller's thread.
 */
package app.ui.shared

import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment

internal fun MediaLibraryRescanCoroutine(fragment: MediaLibraryFragment, folder: PlayerSource) {

    fragment.viewModel.clearSource(folder)
}
