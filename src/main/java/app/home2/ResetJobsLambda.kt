package app.home2

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.update

/** Joins the featured refresh and section reload, then clears the visible section rows. */
class ResetJobsLambda(
    private val viewModel: HomeViewModel2,
) {
    suspend operator fun invoke() {
        // Both jobs are started before either is awaited, so they run concurrently.
        val featuredJob = viewModel.refreshFeatured(userInitiated = true)
        val sectionsJob = viewModel.reloadSections()
        joinAll(featuredJob, sectionsJob)
        // Rows are cleared only after both jobs have finished.
        viewModel.uiState.update { it.copy(visibleSectionRows = null) }
    }
}
