/*
 * Scrapes media for a query through the activity's scrape service, catching any failure and
 * toasting its message, or a generic failure string when the message is null.
 */
package app.library.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class LibraryScrapeCoroutine(
    private val activity: MelreLioVideoListActivity,
    private val query: String
) {

    suspend fun run() {
        runCatching {
            activity.libraryScrapeService.scrapeMedia(query)
        }.onFailure { throwable ->
            val message = throwable.message ?: activity.getString(R.string.detail_scrape_failed)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
