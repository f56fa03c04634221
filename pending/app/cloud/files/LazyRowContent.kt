/*
 * Fills a LazyRow with one entry per MediaFile by building key, content-type and item-content
 * functions over the same list and registering them in one items call.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.composableLambdaInstance
import app.aliyun.MediaFile
import app.model.PlayerSource

class LazyRowContent(
    val items: List<MediaFile>,
    val headers: Map<MediaFile, String>,
    val source: PlayerSource,
    val itemContent: Function1<MediaFile, Unit>,
) : Function1<LazyListIntervalContent, Unit> {
    override operator fun invoke(`$this$LazyRow`: LazyListIntervalContent) {
        val nullValue = CloudUiLambda(0)
        val now = items.size
        val phase = IndexedListMapper(nullValue, items)
        val contentType = IndexedListNullFunction(items)
        val itemTransform = FileListItemContent(
            items,
            headers,
            source,
            itemContent,
        )
        // The count is items.size, so each function is indexed from 0 until that size; phase is
        // passed as the key function and itemTransform is wrapped as the composable item content.
        `$this$LazyRow`.items(
            now,
            phase,
            contentType,
            composableLambdaInstance(
                802480018,
                true,
                itemTransform),
        )
    }
}
