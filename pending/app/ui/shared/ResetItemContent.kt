/*
 * Lazy-list item that draws an OptionCard with the localized clear-logs confirmation title and a
 * trash icon, and passes the click handler through. Its focus handler is a MediaDetailAction built
 * with 2 and the given state, remembered so it is created once per composition.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.compose.MediaDetailAction
import app.ui.widget.OptionCard
internal class ResetItemContent(
    private val onClick: () -> Unit,
    private val state: MutableState<*>
) : LazyItemContentProvider {
    @Composable
    override fun LazyItemScope.Content() {
        OptionCard(
            title = FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.logs_clear_confirm_title),
            startIcon = com.melrelio.app.R.drawable.ic_trash,
            onFocus = remember { MediaDetailAction(2, state) },
            onClick = onClick
        )
    }
}
