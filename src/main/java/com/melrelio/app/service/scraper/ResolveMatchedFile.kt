/*
 * Resolves one path by delegating to resolveMatchedFiles.
 */
package com.melrelio.app.service.scraper

import com.melrelio.app.service.BaseMediaFile

suspend fun LibraryScrapeService.resolveMatchedFile(
    matchedFilePath: String?,
    sourceId: String,
    folderPath: String
): BaseMediaFile? {
    if (matchedFilePath.isNullOrBlank()) return null
    // Returns null when the walk does not find the path.
    return resolveMatchedFiles(sourceId, folderPath, listOf(matchedFilePath))[matchedFilePath]
}
