/*
 * Composable header for a lazy row: an icon (ic_encryption) followed by a text line. They are laid
 * out side by side, 6 dp apart, and both take their colors from the AppChips theme.
 */
package app.mediaserver.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.search.MediaSearchViewModel
import app.ui.chips.components.AppChips
import com.melrelio.app.R

class LazyRowHeaderItem(val owner: MediaSearchViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Icon and text are centered vertically inside 20 dp horizontal and 4 dp vertical padding.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            AppChips.icon(
                size = 14,
                iconRes = R.drawable.ic_encryption,
                tint = AppChips.theme().iconColor
            )
            // The text is the media_server_timer_text_from_remote string formatted with
            // owner.counter's int value as read during this composition.
            AppChips.text(
                text = stringResource(R.string.media_server_timer_text_from_remote, owner.counter.intValue),
                fontSize = TextSizes.textSize12,
                color = AppChips.theme().textColor
            )
        }
    }
}
