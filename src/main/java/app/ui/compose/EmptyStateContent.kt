/*
 * Draws a single-line hint behind caller-supplied content, start-aligned and vertically centred in
 * a Box, while the given text is empty. The hint uses a string resource, with the text style
 * recoloured to the theme's hint colour and ellipsized on overflow.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.landing.ThemeColors

class EmptyStateContent(
    @JvmField val text: String,
    @JvmField val textStyle: TextStyle,
    @JvmField val colors: ThemeColors,
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            if (text.isEmpty()) {
                BasicText(
                    stringResource(R.string.empty_state_input_placeholder),
                    style = textStyle.copy(color = colors.hintColor),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
            // Content is emitted after the hint, so it is layered above it in the Box.
            content()
        }
    }
}
