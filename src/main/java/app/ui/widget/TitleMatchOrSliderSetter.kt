package app.ui.widget

import android.widget.TextView
import androidx.compose.runtime.MutableFloatState

/**
 * Predicate/closure lambdas.
 *
 * kind 0 = headline title match predicate (view.text == toolbarTitle)
 * otherwise = float snapshot state setter ({ state.floatValue = it })
 */
class TitleMatchOrSliderSetter(
    private val kind: Int,
    private val capturedValue: Any
) : (Any?) -> Any {

    /**
     * kind 0 needs a TextView argument with a NavigationToolbar capture; any other kind needs a
     * Float argument with a MutableFloatState capture.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // View.text == toolbarTitle && view.tag != "hm_navigation" predicate
                val view = p1 as TextView
                val title = (capturedValue as NavigationToolbar).title
                // The tag check short-circuits, so navigation-tagged views are never compared by
                // text.
                return view.tag != "hm_navigation" && view.text == title
            }
            else -> {
                // { state.floatValue = it } float state setter
                val floatValue = p1 as Float
                (capturedValue as MutableFloatState)
                    .floatValue = floatValue
                // Writing floatValue notifies snapshot readers; Unit is returned because the
                // setter has no result.
                return Unit
            }
        }
    }
}
