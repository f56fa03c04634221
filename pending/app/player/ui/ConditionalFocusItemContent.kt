/*
 * Draws a lazy-list item titled with the reminder string and the app-bar icon, forwarding enabled
 * and onClick.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource

internal class ConditionalFocusItemContent(
    private val enabled: Boolean,
    private val index: Int,
    private val focusRequester: FocusRequester,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The focus requester is attached only when index is negative: an index of -1 attaches it,
        // while 0 leaves a plain Modifier.
        ContentComposables.ContentItem(
            title = stringResource(R.string.title_reminder),
            enabled = enabled,
            modifier = if (index < 0) Modifier.focusRequester(focusRequester) else Modifier,
            onClick = onClick,
            icon = ComposableLambdas.appBarLambda
        )
    }
}
