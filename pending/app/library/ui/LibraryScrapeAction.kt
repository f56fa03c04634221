/*
 * Announces a scrape of the command's path with a toast, then runs the activity's scrape service
 * on that path.
 */
package app.library.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

internal class LibraryScrapeAction(
    private val activity: MelreLioLibraryActivity,
    private val command: ItemCommand
) {
    suspend fun run() {
        Toast.makeText(activity, activity.getString(R.string.action_scrape_uri, command.name), 0).show()
        // Errors are caught, not rethrown; the toast shows the exception message, or a generic
        // string when that is null.
        runCatching {
            activity.libraryScrapeService.scrape(command.path)
        }.onFailure { throwable ->
            Toast.makeText(
                activity,
                throwable.message ?: activity.getString(R.string.error_scrape_failed),
                0
            ).show()
        }
    }
}
