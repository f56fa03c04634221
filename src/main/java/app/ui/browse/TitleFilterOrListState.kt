/*
 * Arity 0 is true for a TextView that is not tagged "hm_navigation" and whose text equals the
 * HMToolbar target's title. Any other arity writes the list into the MutableState target, and
 * skips the write entirely when the target is null.
 */
package app.ui.browse

import android.widget.TextView

import androidx.compose.runtime.MutableState

import com.melrelio.app.ui.common.HMToolbar

class TitleFilterOrListState(
    private val arity: Int,
    private val target: Any?
) : Function1<Any?, Any>
{
    override fun invoke(p: Any?): Any =
        when (arity)
        {
            0 ->
                (p as TextView).let { view ->
                    view.tag != "hm_navigation" && view.text == (target as HMToolbar).title
                }
            else -> {
                (target as MutableState<List<*>?>?)?.value = p as List<*>?
                Unit
            }
        }
}
