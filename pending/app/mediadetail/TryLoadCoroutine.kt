package app.mediadetail

import app.data.MediaSourceRepository
import kotlinx.coroutines.CancellationException
import mediasource.Filter
import app.media.model.ShapeData
import com.melrelio.app.data.model.MediaFolder

/**
 * Loads the items of one source. Any failure other than cancellation yields an empty list.
 */
suspend fun MediaSourceRepository.tryLoad(src: MediaFolder, index: Int, filter: Filter): List<ShapeData> = try {
    fetchItems(src, index, filter)
} catch (c: CancellationException) {
    throw c
} catch (e: Throwable) {
    emptyList()
}
