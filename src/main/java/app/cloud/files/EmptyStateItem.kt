/*
 * Grid item content that shows an InfoPanel with the loading-status string and the empty-folder
 * message, both resolved from resources each time it composes.
 */
package app.cloud.files

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.res.FeedbackUtils
import app.ui.widget.InfoPanel
import com.melrelio.app.R

class EmptyStateItem : Function3<LazyGridItemScope, Composer, Int, Unit> {
    /**
     * Built once per EmptyStateItem and reused by every invoke, which forwards scope, composer and
     * flags to it unchanged.
     */
    private val content: @Composable LazyGridItemScope.() -> Unit = {
        InfoPanel(
            FeedbackUtils.getLocalizedString(R.string.status_loading),
            FeedbackUtils.getLocalizedString(R.string.cloud_folder_empty_message),
        )
    }

    // Called in the compiled form of a composable lambda: scope, composer and changed flags.
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        (content as ComposableLambda).invoke(p1, p2, p3)
    }
}
