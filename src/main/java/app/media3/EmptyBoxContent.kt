/*
 * A BoxScope content slot for callers that need a placeholder.
 */
package app.media3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
fun BoxScope.EmptyBoxContent() {
    // Draws nothing
}
