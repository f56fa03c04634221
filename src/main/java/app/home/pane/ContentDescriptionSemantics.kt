/*
 * A semantics block for Modifier.semantics that sets a fixed content description and a selected
 * flag on its node. Both values are captured at construction.
 */
package app.home.pane

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

class ContentDescriptionSemantics(
    private val text: String,
    private val mode: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
        semantics.selected = mode
    }
}
