/*
 * Builds an action sheet for one resume item as two stacked rounded cards. The upper card shows
 * the item's poster, its title and an optional meta line from PanoramaLabels.buildMetaLine. The
 * lower card is a list of MenuRow entries, each wired to one of the four constructor callbacks.
 * The main row is labelled with the passed title rather than a string resource. The delete row is
 * left out when the item id is empty, and the cancel row is last and has no divider. Both cards
 * take their colors from the same theme, and invoke must be called from a composable context.
 */
package app.home2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.home.ResumeItem

/** 操作菜单的视觉:媒体资料头部 + 操作行。 */
class ActionCard(
    val theme: AppColors,
    val item: ResumeItem,
    val context: Context,
    val title: String,
    val onMainAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val onTertiaryAction: () -> Unit,
    val onCloseAction: () -> Unit
) {
    /** Composable body; the Compose compiler handles skipping when nothing changed. */
    @Composable
    operator fun invoke() {
        // Only a maximum width is set, so a narrower parent still shrinks the sheet. On a wide
        // screen the sheet stops at 330dp, and the fillMaxWidth children below fill this capped
        // width rather than the whole screen.
        val modifier = Modifier.widthIn(max = (330).dp)
        // The two cards sit 10dp apart. Inside each card, clip comes before background so the fill
        // follows the 14dp rounded shape; in the other order the background would be painted as a
        // plain rectangle. The poster is drawn with a corner radius of 0 because the card's clip
        // already rounds its top corners.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy((10).dp),
            horizontalAlignment = Alignment.Start,
            content = {
                // 作品信息 ->
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape((14).dp))
                        .background(theme.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        drawPosterImage(
                            url = item.artworkUrl,
                            colors = theme,
                            modifier = Modifier.fillMaxWidth().height((186).dp),
                            cornerRadius = (0).dp
                        )
                        Column(
                            modifier = Modifier.padding(start = (14).dp, top = (11).dp, end = (14).dp, bottom = (11).dp),
                            verticalArrangement = Arrangement.spacedBy((3).dp),
                            horizontalAlignment = Alignment.Start,
                            content = {
                                BasicText(
                                    text = item.title.orEmpty(),
                                    style = AppTypography.title.copy(color = theme.primaryText),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                val metaLine = PanoramaLabels.buildMetaLine(context, item)
                                if (metaLine != null) {
                                    // This text has no overflow setting, so a long meta line is
                                    // cut at one line without an ellipsis, unlike the title above.
                                    // When buildMetaLine returns null, the row is skipped entirely
                                    // and no empty space is left below the title.
                                    BasicText(
                                        text = metaLine,
                                        style = AppTypography.caption.copy(color = theme.secondaryText),
                                        maxLines = 1
                                    )
                                }
                            }
                        )
                    }
                )

                // 操作菜单行 ->
                Column(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape((14).dp)).background(theme.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        MenuRow(
                            text = title,
                            icon = R.drawable.ic_play_filled,
                            tint = theme.primaryText,
                            colors = theme,
                            showDivider = true,
                            onClick = onMainAction
                        )
                        MenuRow(
                            text = stringResource(R.string.action_favorite),
                            icon = R.drawable.ic_favorite,
                            tint = theme.primaryText,
                            colors = theme,
                            showDivider = true,
                            onClick = onSecondaryAction
                        )
                        if (item.id.isNotEmpty()) {
                            // The delete row appears only when the entry has an id to stage the
                            // finish under; without one, onTertiaryAction cannot be reached.
                            MenuRow(
                                text = stringResource(R.string.action_delete),
                                icon = R.drawable.ic_delete,
                                tint = theme.primaryText,
                                colors = theme,
                                showDivider = true,
                                onClick = onTertiaryAction
                            )
                        }
                        MenuRow(
                            text = stringResource(R.string.action_cancel),
                            icon = R.drawable.ic_xmark_circle,
                            tint = theme.iconColor,
                            colors = theme,
                            showDivider = false,
                            onClick = onCloseAction
                        )
                    }
                )
            }
        )
    }
}
