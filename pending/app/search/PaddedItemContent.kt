package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PaddedItemContent(
    private val viewModel: MediaSearchViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Options get 16dp padding on every side; an unchanged composition skips to the group end.
     */
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        if (composerImpl.shouldExecute(changed and 1, (changed and 17) != 16)) {
            SourceScreens.sourceOptions(
                this.viewModel,
                Modifier.padding(16.dp),
                composerImpl,
                48,
                0
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
