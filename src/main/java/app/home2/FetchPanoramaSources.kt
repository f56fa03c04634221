package app.home2

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads every folder's panorama snapshot concurrently and merges them: the 20 most recently played
 * resume entries, the additions of the last 30 days from this or last year (at most 24), every
 * library row and every failed source.
 */
internal suspend fun CoroutineScope.FetchPanoramaSources(
    folders: List<MediaFolder>,
    nowMillis: Long,
    repository: PanoramaRepository,
): HomePanoramaLibrarySnapshot {
    // fetchSource turns a failure into a failedSources entry, so one broken server keeps the rest.
    val snapshots = folders.map { folder -> async { repository.fetchSource(folder) } }.awaitAll()
    val today = java.time.Instant.ofEpochMilli(nowMillis).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
    val resume = snapshots
        .flatMap { it.resume }
        .sortedByDescending { it.lastPlayedMillis }
        .distinctBy { it.id }
        .take(20)
    // 30 days = 2,592,000,000 ms; an addition with no year is left out.
    val additions = snapshots
        .flatMap { it.additions }
        .filter { it.addedAtMillis <= nowMillis && nowMillis - it.addedAtMillis <= 2_592_000_000L }
        .filter { item -> item.year?.let { it in (today.year - 1)..today.year } == true }
        .sortedByDescending { it.addedAtMillis }
        .distinctBy { item -> item.workId?.buildKey() ?: "${item.source.type}|${item.source.name}|${item.id}" }
        .take(24)
    return HomePanoramaLibrarySnapshot(
        resume = resume,
        additions = additions,
        rows = snapshots.flatMap { it.rows },
        failedSources = snapshots.flatMap { it.failedSources }.toSet(),
    )
}
