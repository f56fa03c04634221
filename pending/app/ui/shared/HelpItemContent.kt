/*
 * Lazy-list item that draws an OptionCard with the localized help title and help icon, and passes
 * the click handler straight through. The focus handler is a ResetOrErrorAction built with 1 and
 * the given state, remembered so it is created once per composition.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.search.ResetOrErrorAction
import app.ui.widget.OptionCard
internal class HelpItemContent(
    private val onClick: () -> Unit,
    private val state: MutableState<*>
) : LazyItemContentProvider {
    @Composable
    override fun LazyItemScope.Content() {
        OptionCard(
            title = FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.app_help_title),
            startIcon = com.melrelio.app.R.drawable.ic_help,
            onFocus = remember { ResetOrErrorAction(1, state) },
            onClick = onClick
        )
    }
}
