/*
 * Renders the empty-state placeholder of a lazy grid as an InfoPanel with two localized strings.
 * invoke passes the item scope, composer and changed flags straight through to the stored
 * composable lambda.
 */
package app.cloud.files

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
import com.melrelio.app.R

/**
 * 网格列表空状态占位。
 */
internal class EmptyStateItem2 : Function3<LazyGridItemScope, Composer, Int, Unit> {
    /**
     * Both strings come from FeedbackUtils each time this content composes, not from
     * stringResource.
     */
    private val content: @Composable LazyGridItemScope.() -> Unit = {
        InfoPanel(
            FeedbackUtils.getLocalizedString(R.string.debug_module_no_items),
            FeedbackUtils.getLocalizedString(R.string.tv_add_folder_hint),
        )
    }

    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        // 以编译后的 Composable lambda 形式（scope, composer, changed）调用
        (content as ComposableLambda).invoke(p1, p2, p3)
    }
}
