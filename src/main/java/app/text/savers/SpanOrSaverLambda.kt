/*
 * Chooses by kind: 0 restores an AnnotatedString.Range through Compose's own saver, and any other
 * kind gives a grid item a span of every line slot, so it fills a whole row.
 */
package app.text.savers

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.AnnotatedString

internal class SpanOrSaverLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> annotationRangeSaver.restore(any as Any)
            else -> {
                val scope = any as LazyGridItemSpanScope
                // With a maxLineSpan of 3, the item gets span 3 and sits alone on its row.
                GridItemSpan(scope.maxLineSpan)
            }
        }
    }

    private companion object {
        /** Compose keeps its annotation-range saver private, so it is read by its real name. */
        @Suppress("UNCHECKED_CAST")
        val annotationRangeSaver: Saver<AnnotatedString.Range<*>, Any> by lazy {
            // The field is looked up only on first use, so a missing class or field throws then
            // and not earlier.
            Class.forName("androidx.compose.ui.text.SaversKt").getDeclaredField("AnnotationRangeSaver")
                .apply { isAccessible = true }
                .get(null) as Saver<AnnotatedString.Range<*>, Any>
        }
    }
}
