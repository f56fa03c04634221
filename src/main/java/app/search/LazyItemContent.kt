/*
 * Draws the content of one lazy list item. It ignores the item scope and shows the source options
 * for the held view model, padded by 16 dp on each side.
 */
package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LazyItemContent(
    private val viewModel: MediaSearchViewModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SourceScreens.sourceOptions(viewModel, Modifier.padding(16.dp))
    }
}
