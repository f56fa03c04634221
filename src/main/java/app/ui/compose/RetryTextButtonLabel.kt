/*
 * Supplies a button label as a plain Function3 over RowScope, Composer and change flags. Each call
 * is forwarded to a stored composable lambda that renders the download_delete_cancel string.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

class RetryTextButtonLabel : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Held as a field, so every invoke reuses the same lambda instance instead of creating one per
     * call.
     */
    private val content: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.download_delete_cancel))
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
