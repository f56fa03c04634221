/*
 * Casts its argument and target to match the kind chosen at construction.
 */
package app.ui.listeners

import android.widget.TextView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.common.HMToolbar

// kind picks the callback: 0 matches the toolbar title view, otherwise registers a dispose handler
class TitleFilterOrEffect(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = p1 as TextView
                // The tag check keeps the navigation view out even when its text matches the
                // title.
                view.tag != "hm_navigation" && view.text == (target as HMToolbar).title
            }
            else -> {
                val scope = p1 as DisposableEffectScope
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any?>
                // Returns the dispose result, which resets the state to null when the effect
                // leaves composition or restarts.
                scope.onDispose { state.value = null }
            }
        }
    }
}
