/*
 * Draws the row inside a box: a gradient from the teal accent to the gradient-end color, a leading
 * icon, a label, then the subtitle pushed to the trailing edge. The icon and the subtitle both use
 * the given content color, with the subtitle dimmed to 78 percent opacity. The text of title is
 * never shown; it only selects which localized string the label shows.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.res.FeedbackUtils

/**
 * Surface content: a gradient row with a tinted icon, a one-line label chosen by
 * whether [title] is null, and the [subtitle] aligned to the end when it is not empty.
 */
class ItemRowContent(
    private val contentColor: Color,
    private val title: String?,
    private val subtitle: String,
) {
    /**
     * The box scope parameter is not read; the row fills the whole box through fillMaxSize.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The 14dp horizontal padding insets the children from the gradient's edges, and spacedBy
        // puts 6dp between each pair of children, the spacer included.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(colorResource(R.color.accent_teal_default), colorResource(R.color.accent_gradient_end))
                    )
                )
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // With a null contentDescription, screen readers get no text for this 18dp icon.
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(R.drawable.ic_item_row_leading),
                tint = contentColor,
                contentDescription = null,
            )
            // The label sets no color of its own, and maxLines 1 keeps long strings to a single
            // line.
            Text(
                text = (if (title == null) {
                    // A null title shows the details-section string.
                    FeedbackUtils.getLocalizedString(R.string.source_form_details_section)
                } else {
                    // Any non-null title, even an empty one, shows the loaded-title string.
                    FeedbackUtils.getLocalizedString(R.string.item_row_title_loaded)
                }),
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                lineHeight = 18.sp,
                maxLines = 1,
            )
            val content = subtitle

            // An empty subtitle skips both the spacer and its text, leaving nothing after the
            // label.
            if (content.isNotEmpty()) {
                // Weight 1 takes all leftover width and pushes the subtitle to the end; the 10dp
                // minimum keeps a gap even when the row is crowded.
                Spacer(modifier = Modifier
                    .weight(1f)
                    .widthIn(min = 10.dp))
                // On a single line, ellipsis overflow shortens long subtitles.
                Text(
                    text = content,
                    color = contentColor.copy(alpha = 0.78f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle()),
                )
            }
        }
    }

}
