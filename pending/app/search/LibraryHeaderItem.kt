package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LibraryHeaderItem(
    private val viewModel: MediaSearchViewModel,
    private val onAction: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        // When nothing changed, the group is skipped and the header keeps its last output.
        if (composerImpl.shouldExecute(changed and 1, (changed and 17) != 16)) {
            SourceScreens.sourceList(
                this.viewModel,
                this.onAction,
                composerImpl,
                0
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
