/*
 * Type 0 makes a grid item span the full line. Any other type returns the given coroutine context
 * element when it is a CoroutineDispatcher, and null otherwise.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class GridSpanLambda(private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (this.type != 0) return (p1 as CoroutineContext.Element) as? CoroutineDispatcher
        return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
    }
}
