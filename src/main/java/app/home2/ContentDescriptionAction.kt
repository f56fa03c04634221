package app.home2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * An anonymous `(SemanticsPropertyReceiver) -> Unit` lambda used with `Modifier.semantics`
 * that captures a single String and writes it into the `contentDescription` semantics
 * property. Both values of the integer flag fixed at construction do the same.
 */
class ContentDescriptionAction(
    private val description: String,
    private val kind: Int
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Kind 0 and every other kind write the same description into contentDescription.
        when (kind) {
            0 -> receiver.contentDescription = description
            else -> receiver.contentDescription = description
        }
    }
}
