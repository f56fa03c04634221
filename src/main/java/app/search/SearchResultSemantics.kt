/*
 * Sets the accessibility state description on a result row only when its group has more than one
 * item. Smaller groups leave it unset.
 */
package app.search

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

private class SearchResultSemantics(
    private val results: SearchLibraryGroup,
    private val stateDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(extraOwners: SemanticsPropertyReceiver) {
        if (results.items.size >
            1
        ) {
            extraOwners.stateDescription = stateDescription
        }
    }
}
