/*
 * Coroutine body that asks the fragment's view model to remove the given source; the scope it
 * receives is ignored.
 */
package app.debug

import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.CoroutineScope

class MediaLibraryRefreshLambda(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.removeSource(item)
    }
}
