/*
 * With arity 0, returns a ProxyResponse's toResponse; any other arity casts the input to
 * TextLayoutResult, failing on other types, and returns Unit.
 */
package app.library.scan

import androidx.compose.ui.text.TextLayoutResult
import app.analytics.ProxyResponse

class FieldSelector(
    val arity: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? =
        when (arity) {
            0 -> (input as ProxyResponse).toResponse
            else -> {
                input as TextLayoutResult
                Unit
            }
        }
}
