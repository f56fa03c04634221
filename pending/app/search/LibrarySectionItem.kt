package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LibrarySectionItem(
    private val viewModel: MediaSearchViewModel,
    private val title: String,
    private val onSelect: (String) -> Unit,
    private val onOpen: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        // When no input changed, the previous output is kept and the list is not rebuilt.
        if (composerImpl.shouldExecute(changed and 1, (changed and 17) != 16)) {
            // The sort order is read at composition time and passed as the selected value.
            val selectedValue = this.viewModel.sortOrder.value
            SourceScreens.suggestionList(
                selectedValue,
                this.title,
                this.onSelect,
                this.onOpen,
                composerImpl,
                0
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
