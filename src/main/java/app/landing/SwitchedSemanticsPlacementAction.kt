/*
 * Runs one of three behaviours chosen by kind, casting the untyped argument to the type that
 * branch needs.
 */
package app.landing

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.media.model.TextFields

class SwitchedSemanticsPlacementAction(
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Kinds 0 and 1 return Unit. Any other kind returns the item's value.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val props = arg as SemanticsPropertyReceiver
            props.contentDescription = "StreamDock"
        }
        1 -> {
            val scope = arg as Placeable.PlacementScope
        }
        else -> {
            val item = arg as TextFields
            item.value
        }
    }
}
