/*
 * Function object that marks the receiving semantics node as a heading for accessibility services.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class HeadingSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics[SemanticsProperties.Heading] = Unit
    }
}
