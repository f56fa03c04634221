/*
 * Rebuilds a value by kind: 0 wraps a String in a VerbatimTtsAnnotation, and any other kind
 * requires an Int input and yields -1.
 */
package app.compose.converters

import androidx.compose.foundation.lazy.grid.LazyGridStateKt
import androidx.compose.ui.text.VerbatimTtsAnnotation

class TtsAnnotationConverter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> VerbatimTtsAnnotation(input as String)
            else -> {
                input as Int
                LazyGridStateKt.a
                -1
            }
        }
    }
}
