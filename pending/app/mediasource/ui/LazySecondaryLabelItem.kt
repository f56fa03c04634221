/*
 * Returns a lazy-list item that renders an ActionCard with a prefix resource string as title and
 * the given label as subtitle.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

fun lazySecondaryLabelItem(label: String): @Composable LazyItemScope.() -> Unit = {
    ActionCard(
        title = stringResource(R.string.current_label_prefix),
        subtitle = label,
    )
}
