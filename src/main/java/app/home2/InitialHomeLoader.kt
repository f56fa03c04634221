/*
 * Starts a section load for the current locale only when no collections are loaded yet, and stores
 * the launched job in sectionJob.
 */
package app.home2

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.LanguageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InitialHomeLoader(private val viewModel: HomeViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.uiState.value.collections.isEmpty()) {
            val locale = FeedJsonParser.buildLocaleTag(
                LanguageManager.getLocale(viewModel.getApplication<Application>())
            )
            // A null or finished job counts as inactive, which lets a completed or cancelled load
            // be started again.
            val activeLoad = viewModel.sectionJob?.isActive == true
            if (!activeLoad) {
                // The job is launched in viewModelScope, not in the given scope.
                viewModel.sectionJob = viewModel.viewModelScope.launch { viewModel.refreshEntry(locale) }
            }
        }
    }
}
