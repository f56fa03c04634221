/*
 * Looks up one library by ID through cacheLookup.loadSection and returns its nullable result as
 * is.
 */
package app.library.scan

import app.model.LibrarySectionEntity

/**
 * 按 ID 查询资料库。
 */
class FetchLibraryLambda(
    private val repository: LibraryScanRepository,
    private val libraryId: String,
) {
    suspend operator fun invoke(): LibrarySectionEntity? = repository.cacheLookup.loadSection(libraryId)
}
