/*
 * Semantics block that replaces the node's accessibility description with the rating's label and a
 * suffix.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import catalog.CatalogRating

internal class ContentDescriptionSetter(private val rating: CatalogRating, private val suffix: String) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        // A blank or whitespace-only label falls back to the rating's source.
        val ratingLabel = rating.label.takeIf { it.isNotBlank() } ?: rating.source
        clearAndSetSemantics.contentDescription = "$ratingLabel: $suffix"
    }
}
