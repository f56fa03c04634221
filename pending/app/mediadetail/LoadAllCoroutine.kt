package app.mediadetail

import app.data.MediaSourceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import mediasource.Filter
import app.media.model.ShapeData
import com.melrelio.app.data.model.MediaFolder

/**
 * Starts one async(IO) load per source in [coroutineScope] and awaits them all, keeping the
 * source order in the flattened result.
 */
suspend fun MediaSourceRepository.loadAll(
    coroutineScope: CoroutineScope,
    sources: List<MediaFolder>,
    filter: Filter
): List<ShapeData> =
    sources.mapIndexed { idx, folder ->
        coroutineScope.async(Dispatchers.IO) {
            // Index is the source's position in the list. awaitAll keeps list order regardless of
            // finish order, and a failed source contributes an empty list.
            tryLoad(folder, idx, filter)
        }
    }.awaitAll().flatten()
