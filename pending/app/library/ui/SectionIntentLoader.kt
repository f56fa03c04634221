/*
 * Loads the albums for a section screen from the extras of the launching intent and writes the
 * results into the view model's state holders. hasSelectionFlow is true only while the load runs,
 * and selectionMode is cleared first and then holds an error message if one occurs. One search is
 * chosen, run on the IO dispatcher, and its list is published to hasSelection.
 */
package app.library.ui

import android.app.Application
import android.content.Intent
import app.library.scan.SearchAlbumsUseCase
import app.library.scan.SearchByNameLambda
import app.library.scan.SearchByTagLambda
import app.library.scan.TrimmedQueryLookupLambda
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class SectionIntentLoader(val viewModel: SectionMediaViewModel, val intent: Intent) {
    suspend fun load() {
        viewModel.hasSelectionFlow.value = true
        viewModel.selectionMode.value = null
        try {
            val service = SearchAlbumsUseCase.getInstance(viewModel.getApplication<Application>())
            val sectionId = intent.getStringExtra("extra_section_id")
            val actorTmdbId = intent.getStringExtra("extra_actor_tmdb_id")
            val genre = intent.getStringExtra("extra_genre")

            // Only the first non-blank extra counts, checked as section id, then actor id, then
            // genre. If both the section and genre extras are set, only the section lookup runs;
            // if none is set, the list is empty.
            val albums = when {
                !sectionId.isNullOrBlank() -> withContext(Dispatchers.IO, TrimmedQueryLookupLambda(service, sectionId, null))
                !actorTmdbId.isNullOrBlank() -> withContext(Dispatchers.IO, SearchByTagLambda(service, actorTmdbId, null))
                !genre.isNullOrBlank() -> withContext(Dispatchers.IO, SearchByNameLambda(service, genre, null))
                else -> emptyList()
            }
            viewModel.hasSelection.value = albums
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops rather than showing a message.
            throw e
        } catch (e: Exception) {
            // A null exception message falls back to the exception's class name.
            viewModel.selectionMode.value =
                e.message ?: e.toString()
        } finally {
            viewModel.hasSelectionFlow.value = false
        }
    }
}
