package app.mediasource.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.panorama.ColorScheme

/**
 * Decoration box for a text field: lays the inner [field] out in a box aligned to the
 * start-centre and, while [text] is empty, shows a single-line placeholder beneath it.
 *
 * @property text The current field text.
 * @property style The base [TextStyle] for the placeholder.
 * @property theme Supplies the placeholder colour.
 */
class SubtitleLabelContent(
    val text: String,
    val style: TextStyle,
    val theme: ColorScheme,
) {
    @Composable
    operator fun invoke(field: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            // The placeholder shows only while the field is empty; the first typed character
            // removes it.
            if (text.length == 0) {
                BasicText(
                    stringResource(2131886984),
                    style = style.copy(color = theme.hint),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Box draws later children on top, so the field sits over the placeholder.
            field()
        }
    }
}
