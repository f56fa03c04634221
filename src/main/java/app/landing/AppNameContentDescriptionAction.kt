/*
 * Semantics block that gives the node a fixed content description string, which accessibility
 * services read out in place of its visual content.
 */
package app.landing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class AppNameContentDescriptionAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = "StreamDock"
    }
}
