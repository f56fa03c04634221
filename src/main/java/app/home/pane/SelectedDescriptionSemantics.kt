/*
 * A semantics block that sets the selected flag and a content description built from two strings
 * captured at construction.
 */
package app.home.pane

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

class SelectedDescriptionSemantics(
    private val text: String,
    private val label: String,
    private val mode: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = mode
        // Joins the two strings with a comma and a space. For example, "Home" and "3 items" become
        // "Home, 3 items".
        semantics.contentDescription = "$text, $label"
    }
}
