/*
 * Lazy-list item that draws an OptionCard with the localized info title and the ic_telegram icon,
 * and passes the click handler through. Its focus handler is a remembered DetailCallback built
 * with 2 and the given state.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.compose.DetailCallback
import app.ui.widget.OptionCard
internal class InfoItemContent(
    private val onClick: () -> Unit,
    private val state: MutableState<*>
) : LazyItemContentProvider {
    @Composable
    override fun LazyItemScope.Content() {
        OptionCard(
            title = FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.app_info),
            startIcon = com.melrelio.app.R.drawable.ic_telegram,
            onFocus = remember { DetailCallback(2, state) },
            onClick = onClick
        )
    }
}
