package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class EmptyItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable LazyItemScope.() -> Unit = {
        SourceScreens.emptyState()
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit;
    // the runtime skips the empty state when its inputs are unchanged.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        items: LazyItemScope,
        composer: Composer,
        flags: Int
    ) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(items, composer, flags)
    }

}
