/*
 * Scans one external source by id through the library scrape service and, if the scan throws,
 * shows a short toast.
 */
package app.home.library

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class SourceScanToastTask(
    private val fragment: HomeLibraryPosterWallFragment,
    private val request: ExternalSourceRequest
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // A failure is reported with the exception message, or with the generic scan-failed
            // text when that message is null.
            fragment.libraryScrapeService.scanSource(request.sourceId)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Toast.makeText(
                fragment.requireContext(),
                error.message ?: fragment.getString(R.string.external_storage_scan_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
