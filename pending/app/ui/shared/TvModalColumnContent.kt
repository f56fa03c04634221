/*
 * Column content for a TV modal: one action button per label, then a close button wired to
 * onAction. Each item button reports its own index to onItemSelected. The button at the clamped
 * selected index takes the focus requester, and a launched effect keyed on Unit runs a
 * CloudListLoader with that requester once.
 */
package app.ui.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.aliyun2.AliyunLoginHelper
import app.res.FeedbackUtils

internal class TvModalColumnContent(
    private val items: List<String>,
    private val onAction: () -> Unit,
    private val selectedIndex: Int,
    private val focusRequester: FocusRequester,
    private val onItemSelected: (Int) -> Unit
) : ColumnScopeContent {
    @Composable
    override fun ColumnScope.Content() {
        items.forEachIndexed { index, label ->
            val start = items.lastIndex.coerceAtLeast(0)
            // Clamps the selection into the valid index range. For example, selectedIndex 5 with 3
            // items becomes 2, and -1 becomes 0. With no items the loop draws nothing, so no
            // button gets the requester.
            val end = selectedIndex.coerceIn(0, start)
            val modifier = if (index == end) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }
            AliyunLoginHelper.showActionButton(
                modifier = modifier,
                text = label,
                onAction = remember(onItemSelected, index) { IntegerCallbackAction(index, onItemSelected) }
            )
        }
        AliyunLoginHelper.showActionButton(text = FeedbackUtils.getLocalizedString(com.melrelio.app.R.string.action_close), onAction = onAction)
        LaunchedEffect(Unit, remember { CloudListLoader(focusRequester) })
    }
}
