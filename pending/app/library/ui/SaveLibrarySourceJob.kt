/*
 * Saves one HomeMedia through the fragment's libraryScrapeService on the IO dispatcher, then shows
 * a short toast for success or failure.
 */
package app.library.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves one media request off the main thread and reports the outcome with a toast.
 */
class SaveLibrarySourceJob(
    private val fragment: HomeLibraryPosterWallFragment,
    private val request: HomeMedia
) {
    suspend fun run() {
        // runCatching also catches CancellationException, so the failure branch rethrows it to
        // keep cancellation working.
        runCatching {
            val service = fragment.libraryScrapeService
            // Only the save call leaves the caller's dispatcher; the toasts run back on it.
            withContext(Dispatchers.IO) { service.saveMedia(request) }
        }.onSuccess {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.source_saved),
                Toast.LENGTH_SHORT
            ).show()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Shows the error's own message, falling back to the generic failure string when it is
            // null.
            Toast.makeText(
                fragment.requireContext(),
                error.message ?: fragment.getString(R.string.source_save_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
