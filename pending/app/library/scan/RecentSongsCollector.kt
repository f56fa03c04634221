/*
 * Builds up to twelve recent items from progress rows newer than a cutoff 30 days back, asking for
 * 48 rows. Each row resolves to a media entry, first through a directly matched episode and
 * otherwise through the scraped match's media id. The repository then turns that entry into a
 * recent item. A set of entry ids keeps each entry only once, in the order of the progress rows.
 */
package app.library.scan

import app.library.ui.LibraryEntityMapper

class RecentSongsCollector(private val repository: LibraryScanRepository) {
    public suspend fun collect(): List<Any> {
    val out = mutableListOf<Any>()
    val seen = mutableSetOf<String>()
        val progressList = repository.folderDao.dao.recent(
            java.util.Calendar.getInstance().apply {
                add(java.util.Calendar.DATE, -30)
            }.time,
            48
        )
        for (progress in progressList) {
            // Drops rows at or below 0.01 and at or above 0.95. For example, 0.005 and 0.97 are
            // skipped, while 0.4 is kept.
            if (progress.progressPercentage <= 0.01f || progress.progressPercentage >= 0.95f) continue
        val episode = repository.cacheLookup.episodeDao.findByMatchedFile(
                progress.sourceId,
                progress.fileId,
                progress.filePath
            )
            if (episode != null) {
                if (seen.add(episode.id)) {
                    out.add(
                        repository.toRecentItem(
                            LibraryEntityMapper.toHomeMedia(episode, progress.progressPercentage.toDouble(), null),
                            progress
                        )
                    )
                }
            } else {
                // Fall back to the scraped match for the file and resolve its media entry
                val scraped = repository.cacheLookup.scrapedEpisodeDao.findByMatchedFile(
                    progress.sourceId,
                    progress.fileId,
                    progress.filePath
                ) ?: continue
                val matched = repository.cacheLookup.findMedia(scraped.mediaId) ?: continue
                if (seen.add(matched.id)) {
                    out.add(
                        repository.toRecentItem(
                            LibraryEntityMapper.toHomeMedia(matched, progress.progressPercentage.toDouble(), scraped),
                            progress
                        )
                    )
                }
            }
            // Stops once 12 items are collected. With fewer qualifying rows, all of them are
            // returned.
            if (out.size >= 12) break
        }
        return out
    }

}
