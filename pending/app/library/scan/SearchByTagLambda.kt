package app.library.scan

import app.library.ui.HomeMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 库搜索：演员 tmdbId 过滤 → toHomeMedia。 */
class SearchByTagLambda(
    private val repository: LibraryScanRepository,
    private val query: String,
) {
    suspend operator fun invoke(): List<HomeMedia> {
        // Loading and parsing every item runs on the IO dispatcher. toHomeMedia runs on the
        // caller's context.
        val filtered = withContext(Dispatchers.IO) { FilterByTagLambda(repository, query).invoke() }
        return repository.toHomeMedia(filtered)
    }
}
