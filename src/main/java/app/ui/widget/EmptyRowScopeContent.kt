/*
 * A RowScope composable that emits nothing, usable wherever row content is required.
 */
package app.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class EmptyRowScopeContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Intentionally renders nothing.
    }
}
