package app.ui.widget

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// kind 0: matches views tagged "hm_navigation"; otherwise marks the semantics node as a heading.
class NavTagHeadingLambda(
    private val kind: Int
) : (Any?) -> Any {
    /**
     * kind 0 needs a View argument, any other kind a SemanticsPropertyReceiver; any other argument
     * throws at the cast.
     */
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val view = arg as View
                return view.tag == "hm_navigation"
            }
            else -> {
                val node = arg as SemanticsPropertyReceiver
                // set returns Unit, which becomes the result for non-zero kinds.
                return node.set(SemanticsProperties.Heading, Unit)
            }
        }
    }
}
