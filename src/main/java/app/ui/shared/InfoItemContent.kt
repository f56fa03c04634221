package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.compose.DetailCallback
import app.ui.widget.ComposeComponents
internal class InfoItemContent(
    private val onClick: () -> Unit,
    private val state: MutableState<*>
) : LazyItemContentProvider {
    @Composable
    override fun LazyItemScope.Content() {
        // remember keeps one focus callback across recompositions instead of building a fresh one
        // each time this item is redrawn.
        ComposeComponents.AppNavGraph(
            title = FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.app_info),
            icon = com.melrelio.app.R.drawable.ic_telegram,
            onFocused = remember { DetailCallback(2, state) },
            onClick = onClick
        )
    }
}
