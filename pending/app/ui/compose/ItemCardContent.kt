/*
 * Draws one channel card from a ChannelInfo and the colors, strings and callbacks passed in. The
 * upper Column is one click target that calls onClick and holds the header row, the meta row, the
 * title and an optional warning line. Only when the item's publishState() is PUBLISHED does a
 * second, separate click target follow it, calling onStatusClick and showing a visibility icon
 * with the viewer count. The highlighted flag affects only that lower row, choosing both its icon
 * and its tint.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.zaldadex.ChannelInfo
import app.zaldadex.ChannelText
import app.zaldadex.PublishState

/**
 * No state is kept here: every shown value comes from the parameters, and context is used only for
 * the ChannelText formatting calls.
 */
@Composable
internal fun ItemCardContent(
    item: ChannelInfo,
    title: String,
    highlighted: Boolean,
    titleColor: Color,
    subtitleColor: Color,
    accentColor: Color,
    dividerColor: Color,
    warningColor: Color,
    note: String?,
    viewerCount: Int,
    onClick: () -> Unit,
    onStatusClick: () -> Unit,
    context: Context,
) {
    // The 14dp padding surrounds both click areas; because the status row is a sibling of the
    // upper Column rather than its child, its taps reach onStatusClick and never onClick.
    Column(modifier = Modifier.padding(14.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ComposeScreens.HeaderIcon(14.dp, color = dividerColor)
                Text(
                    text = stringResource(R.string.publish_info_sheet_title),
                    color = titleColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Shows updatedAt() when it is non-null, otherwise falls back to createdAt().
                Text(
                    text = ChannelText.formatDate(
                        context,
                        item.updatedAt() ?: item.createdAt(),
                    ),
                    color = subtitleColor,
                    fontSize = 12.sp,
                )
                // The weighted spacer takes the leftover width, so the open label sits at the
                // row's right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.community_open),
                    color = accentColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ComposeScreens.LevelBadge(
                    source = item.level(),
                    size = 12,
                    textColor = dividerColor,
                    borderColor = titleColor.copy(alpha = 0.2f),
                )
                // Builds text like "<level text> · <level label>" and appends " · <note>" only
                // when the note has non-whitespace content, so a null, empty or "  " note adds no
                // trailing separator.
                val metaParts = buildString {
                    append(stringResource(R.string.review_user_format, item.level()))
                    append(" · ")
                    append(ChannelText.levelLabel(context, item.level()))
                    if (!note.isNullOrBlank()) {
                        append(" · $note")
                    }
                }
                // Kept to one line; long meta text is cut with an ellipsis instead of making the
                // card taller.
                Text(
                    text = metaParts,
                    color = subtitleColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = title,
                color = titleColor,
                fontSize = 15.sp,
                lineHeight = 21.sp,
            )
            // A null statusText means there is nothing to warn about, so neither the spacer nor
            // the line is emitted.
            val statusLine = ChannelText.statusText(context, item)
            if (statusLine != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = statusLine,
                    color = warningColor,
                    fontSize = 12.sp,
                )
            }
        }
        if (item.publishState() == PublishState.PUBLISHED) {
            Spacer(modifier = Modifier.height(8.dp))
            // One color drives both the icon tint and the count text: accent when highlighted,
            // subtitle otherwise.
            val statusColor = if (highlighted) accentColor else subtitleColor
            Row(
                modifier = Modifier
                    .clickable(onClick = onStatusClick)
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon choice follows highlighted, and SrcIn tinting replaces the drawable's
                // own colors with statusColor while keeping the drawable's alpha.
                Image(
                    painter = painterResource(
                        if (highlighted) {
                            R.drawable.ic_visibility_on_24dp_ffffff_filled
                        } else {
                            R.drawable.ic_visibility_off_24dp_ffffff_filled
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    colorFilter = androidx.compose.ui.graphics.ColorFilter
                        .tint(statusColor, blendMode = androidx.compose.ui.graphics.BlendMode.SrcIn),
                )
                Text(
                    text = stringResource(R.string.channel_viewer_count_format, viewerCount),
                    color = statusColor,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
