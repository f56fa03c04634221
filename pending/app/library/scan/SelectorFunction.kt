/*
 * Arity 0 returns a ProxyResponse's name; any other arity returns q applied to the input.
 */
package app.library.scan

import androidx.compose.ui.text.q
import app.analytics.ProxyResponse

class SelectorFunction(
    val arity: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? =
        when (arity) {
            0 -> (input as ProxyResponse).name
            else -> q(input)
        }
}
