/*
 * Three converters picked by arity. Arity 0 delegates to SaversKt.d. Arity 1 rebuilds a
 * LazyListState from a list holding [index, offset], so [3, 120] gives item 3 at offset 120. Any
 * other arity reads a JsonElement as a string.
 */
package app.ui.mapping

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.SaversKt

import com.google.gson.JsonElement

class SaverOrElementLambda(private val arity: Int) : Function1<Any?, Any?>
{
    override fun invoke(p: Any?): Any? =
        when (arity)
        {
            0 -> SaversKt.d(p)
            1 ->
                (p as List<*>).let { items ->
                    LazyListState(
                        firstVisibleItemIndex = (items[0] as Number).toInt(),
                        firstVisibleItemScrollOffset = (items[1] as Number).toInt()
                    )
                }
            else ->
                (p as JsonElement).asString
        }
}
