/*
 * Runs one of three callbacks chosen by mode: 0 clears focus through a FocusManager target, 1
 * writes the incoming string into a MutableState target, and any other mode stops the refresh
 * indicator of a MediaVideoListActivity target when given false.
 */
package app.mediasource.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

/**
 * target must match mode, otherwise the cast in that branch throws ClassCastException.
 */
class ClearFocusLambda(private val mode: Int, private val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val runner = p1 as KeyboardActionScope
                (target as FocusManager).clearFocus()
            }

            1 -> {
                val s = p1 as String
                (target as androidx.compose.runtime.MutableState<String?>).value = s
            }

            else -> {
                // A true value leaves the indicator as it is.
                val b1 = p1 as Boolean
                if (!b1) (target as MediaVideoListActivity).apply {
                    binding.refresh.isRefreshing = false
                }
            }
        }
        return Unit
    }
}
