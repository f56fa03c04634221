/*
 * Saves a library section from the section-create screen and closes that screen on success. With
 * no section id on the host it creates a section under the host's root path, otherwise it updates
 * the existing one, both on the IO dispatcher. A scrape of the saved section is then launched, and
 * a failure keeps the activity open with a toast.
 */
package app.library.ui

import android.app.Activity
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateLibrarySectionJob(
    private val hostActivity: LibrarySectionCreateActivity,
    private val sectionName: String
) {
    suspend fun run() {
        runCatching {
            val service = hostActivity.libraryScrapeService
            // A copy of the host's folder collection is what gets passed to the service.
            val folders = hostActivity.folders.toList()
            val sectionId = hostActivity.sectionId
            val section = if (sectionId == null) {
                val rootPath = hostActivity.rootPath
                withContext(Dispatchers.IO) {
                    service.createSection(sectionName, rootPath, folders)
                }
            } else {
                withContext(Dispatchers.IO) {
                    service.updateSection(sectionId, sectionName, folders)
                }
            }
            // Scraping of the saved section runs in the service's own scope
            service.scope.launch {
                service.scrapeSection(section.id)
            }
            section
        }.onSuccess {
            hostActivity.setResult(Activity.RESULT_OK)
            hostActivity.finish()
        }.onFailure { error ->
            hostActivity.isBusy = false
            hostActivity.hideLoading()
            // Falls back to a fixed string when the error carries no message.
            val message = error.message ?: hostActivity.getString(
                R.string.library_section_empty
            )
            Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
