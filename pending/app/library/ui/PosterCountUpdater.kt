/*
 * Removes a media item from continue watching on the IO dispatcher, using the fragment's view
 * model value, and then increments pageFlow so the poster wall gets a new value. Cancellation is
 * rethrown so the coroutine stops normally. Any other exception leaves pageFlow unchanged and
 * shows a short failure toast.
 */
package app.library.ui

import android.widget.Toast
import app.library.scan.ContinueWatchingRemover
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the poster-wall continue-watching removal, then bumps the refresh counter; shows a toast on failure. */
internal class PosterCountUpdater(private val fragment: HomeLibraryPosterWallFragment, private val source: HomeMedia) {
    suspend fun run() {
        try {
            val service = fragment.viewModel.value
            withContext(Dispatchers.IO) { ContinueWatchingRemover(source, service).remove() }
            // The increment runs only after remove() returns, so a value of 3 becomes 4 only on
            // success.
            fragment.pageFlow.value = fragment.pageFlow.value + 1
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            Toast.makeText(fragment.requireContext(), R.string.library_continue_watching_remove_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
