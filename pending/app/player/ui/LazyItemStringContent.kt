/*
 * Draws a lazy-list item with the create title and the card icon that is always disabled and
 * forwards onClick. Because invoke is an extension, it runs only inside a LazyItemScope.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class LazyItemStringContent(private val onClick: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ContentComposables.ContentItem(
            title = stringResource(R.string.title_create),
            enabled = false,
            onClick = onClick,
            icon = ComposableLambdas.cardLambda
        )
    }
}
