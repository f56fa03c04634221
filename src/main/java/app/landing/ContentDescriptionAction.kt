/*
 * Serves as one (Any) -> Unit callback picked by kind: kind 0 sets a fixed content description,
 * and every other kind only casts its argument to a placement scope.
 */
package app.landing

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// Shared callback whose behaviour is selected by kind.
class ContentDescriptionAction(private val kind: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val scope: SemanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                with(scope) { scope.contentDescription = "MelreLio" }
            }
            1 -> { // places nothing
                // The cast throws if the argument is not a placement scope.
                arg as Placeable.PlacementScope
            }
            else -> { // places nothing
                arg as Placeable.PlacementScope
            }
        }
    }
}
