/*
 * Composes a BoxWithConstraints that fills all available space, centers its content and takes that
 * content from ConstrainedBoxSingletons.content; invoking this object composes the whole box.
 */
package app.ui.widget

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class BoxWithConstraintsHost : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BoxWithConstraints(
            modifier = Modifier.Companion.fillMaxSize(),
            contentAlignment = Alignment.Companion.Center,
            content = ConstrainedBoxSingletons.content
        )
    }
}
