/*
 * A callback that branches on kind. Kind 0 passes an AnnotatedString to TextStringSimpleNode.c and
 * returns true. Kind 1 stores a Float in a MutableFloatState. Any other kind sets a semantics
 * content description from the item's describe().
 */
package app.hash

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import app.panorama.DescribedItem

class ValueSetter(
    val kind: Int,
    val target: Any,
) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        if (kind == 0) {
            TextStringSimpleNode.c(target as TextStringSimpleNode, input as AnnotatedString)
            // Returns true whatever c did.
            return true
        }
        if (kind == 1) {
            (target as MutableFloatState).floatValue = input as Float
            return Unit
        }
        // Default branch for every kind other than 0 and 1; input must be a
        // SemanticsPropertyReceiver, as inside a semantics block.
        val receiver = input as SemanticsPropertyReceiver
        target as DescribedItem
        receiver.contentDescription = target.model.item.describe()
        return Unit
    }
}
