/*
 * Runs a folder scan for one library section. It first toasts that scraping has started and then
 * runs FolderScanJob for the section id on the IO dispatcher. If the scan throws, it toasts the
 * error message, or a generic scrape error text when the message is null.
 */
package app.library.ui

import android.widget.Toast
import app.library.scan.FolderScanJob
import app.model.LibrarySectionSummary
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrapeTaskLambda(
    private val activity: MelreLioLibraryActivity,
    private val section: LibrarySectionSummary
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            activity,
            activity.getString(R.string.library_folder_scrape_started, section.name),
            Toast.LENGTH_SHORT
        ).show()
        
        // runCatching catches every Throwable here, cancellation included, and turns it into the
        // error toast below.
        runCatching {
            val service = activity.libraryScrapeService
            val id = section.id
            withContext(Dispatchers.IO) { FolderScanJob(service, id).run() }
        }.exceptionOrNull()?.let { error ->
            Toast.makeText(
                activity,
                error.message ?: activity.getString(R.string.ham_hub_scrape_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
