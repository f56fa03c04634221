package app.search

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class LibraryHeaderItem(
    private val viewModel: MediaSearchViewModel,
    private val onAction: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    // The header keeps its last output while nothing it reads changes.
    private val content: @Composable LazyItemScope.() -> Unit = {
        SourceScreens.sourceList(this@LibraryHeaderItem.viewModel, this@LibraryHeaderItem.onAction)
    }

    // Called in the compiled form of a composable lambda: scope, composer and changed flags.
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        (content as ComposableLambda).invoke(lazyItemScope, composerImpl, changed)
    }
}
