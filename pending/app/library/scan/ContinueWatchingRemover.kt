/*
 * Removes the saved play progress that belongs to one home media entry. It loads the progress rows
 * for the request's source id and narrows them to the files matched by the cached movie or,
 * failing that, by each cached episode. It then deletes every match once. A blank id, no progress
 * or no match each throws before anything is deleted.
 */
package app.library.scan

import app.library.ui.HomeMedia
import app.model.VideoPlayProgress

/**
 * 从继续观看中移除某个本地文件关联的播放进度。
 */
class ContinueWatchingRemover(
    private val request: HomeMedia,
    private val repository: LibraryScanRepository
) {
    suspend fun remove() {
        val targetSourceId = request.sourceId
        require(targetSourceId.isNotBlank()) { "Invalid local media source" }

        val progressList = repository.folderDao.findByFileId(targetSourceId)
        if (progressList.isEmpty()) throw IllegalStateException("未找到播放进度")

        // Rows are keyed by "sourceId:fileId", so a row that several episodes match (for example
        // two episodes both matching s1:f9) is deleted only once.
        val matchIds = mutableMapOf<String, VideoPlayProgress>()

        val movie = repository.cacheLookup.loadMedia(request.mediaId)
        // This branch runs only for a found movie whose mediaType is "movie". A missing movie
        // falls through to the episode lookup.
        if (movie != null && request.mediaType == "movie") {
            val filtered = with(LibraryScanRepository) {
                progressList.filterByIds(
                    movie.matchedFileId,
                    movie.matchedFilePath
                )
            }
            filtered.forEach { matchIds["${it.sourceId}:${it.fileId}"] = it }
        } else {
            val episodes = repository.cacheLookup.loadEpisodes(request.mediaId)
            episodes.forEach { ep ->
                val filtered = with(LibraryScanRepository) {
                    progressList.filterByIds(
                        ep.matchedFileId,
                        ep.matchedFilePath
                    )
                }
                filtered.forEach { matchIds["${it.sourceId}:${it.fileId}"] = it }
            }
        }

        if (matchIds.isEmpty()) throw IllegalStateException("未找到可移除的继续观看记录")

        matchIds.values.forEach { progress ->
            repository.folderDao.deleteByIds(progress.fileId, progress.sourceId)
        }
    }


}
