package app.home2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.data.model.MediaItem

// =============================================================================
// 컨텐츠 폴더 작품 조회 + 중복 제거 유틸
// =============================================================================

/** 폴더별 작품을 병렬로 조회한 뒤 정렬하고 중복을 제거한다. 실패한 폴더는 빈 목록으로 처리. */
suspend fun mergeAndDedupWorks(
    folders: List<PanoramaFolder>,
    repository: PanoramaRepository,
): List<MediaItem> = coroutineScope {
    val nonDefault = folders
    val results = nonDefault.map { folder ->
        async {
            try {
                // A failed acquire also yields an empty list; release runs only after a successful
                // acquire.
                repository.fetchLimiter.acquire()
                try {
                    repository.fetchItems(folder)
                } finally {
                    repository.fetchLimiter.release()
                }
            } catch (e: CancellationException) { throw e } catch (_: Throwable) { emptyList() }
        }
    }.awaitAll()
    // 정렬 → 동일 키 중복 제거 → 최대 20개
    val merged = results.flatten()
        .sortedWith(Comparator { a, b -> b.level.compareTo(a.level) })
        .distinctBy { it.key }
        .take(20)

    // Sorting before distinctBy keeps the highest-level item for each key.
    merged
}
