package app.library.scan

import app.library.ui.HomeMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 库搜索：类型名匹配 → toHomeMedia。 */
class SearchByNameLambda(
    private val repository: LibraryScanRepository,
    private val query: String,
) {
    suspend operator fun invoke(): List<HomeMedia> {
        // Loading and parsing every item runs on the IO dispatcher. toHomeMedia runs on the
        // caller's context.
        val filtered = withContext(Dispatchers.IO) { FilterByNameLambda(repository, query).invoke() }
        return repository.toHomeMedia(filtered)
    }
}
