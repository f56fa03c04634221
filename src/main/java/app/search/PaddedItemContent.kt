/*
 * Supplies one lazy-list item that shows the view model's source options with 16 dp padding on
 * every side. Like the other item classes here, invoke forwards scope, composer and changed flags
 * to the stored composable lambda after casting it to the runtime's lambda type.
 */
package app.search

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PaddedItemContent(
    private val viewModel: MediaSearchViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable LazyItemScope.() -> Unit = {
        SourceScreens.sourceOptions(this@PaddedItemContent.viewModel, Modifier.padding(16.dp))
    }

    // Called in the compiled form of a composable lambda: scope, composer and changed flags.
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        (content as ComposableLambda).invoke(lazyItemScope, composerImpl, changed)
    }
}
