package app.cloud.files

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel

class EmptyStateItem : Function3<LazyGridItemScopeImpl, Composer, Int, Unit> {
    override fun invoke(
        `$this$item`: LazyGridItemScopeImpl,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // When shouldExecute is false, skipToGroupEnd keeps the earlier output; the panel reads no
        // item state, so skipping it is possible.
        if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
            InfoPanel(
                FeedbackUtils.getLocalizedString(2131887356),
                FeedbackUtils.getLocalizedString(2131887362),
                null,
                null,
                `$composer`,
                0,
                12,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
