/*
 * Composable content for a server card, called by Compose with a composer and change flags. It
 * stacks two rounded cards in a column no wider than 330 dp: the first holds the artwork and text,
 * the second a stack of option rows. The card keeps no state of its own. Every tap goes to one of
 * the four callbacks passed in, and the caller also supplies the primary row's label, so the
 * caller decides what play, details, scan and remove actually do.
 */
package app.panorama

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
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function2

/**
 * The card for a server item: its artwork, title and server name, followed by the option rows.
 * The scan row only appears when the item's owner has a user id.
 */
class ServerCardContent(
        val colors: PanoramaColors, val item: LevelItem,
        val context: Context,
        val primaryLabel: String,
        val onPrimaryClick: () -> Unit,
        val onSecondaryClick: () -> Unit,
        val onScanClick: () -> Unit,
        val onRemoveClick: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
            // The layout runs only when the change flags require it; otherwise the else branch
            // skips the group and the last drawn card stays on screen.
            if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
                Column(
                    Modifier.widthIn(max = 330.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Clip comes before background so the fill takes the 14 dp rounded shape
                    // instead of painting a square behind it.
                    Column(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.cardBackground)
                    ) {
                        // A fixed 186 dp height keeps the artwork area the same size whatever
                        // image loads into it.
                        val elementSize = Modifier.fillMaxWidth().height(186.dp)
                        ImageCard(
                            item.artwork, colors, elementSize, 0,
                            composer = composer, changed = 3456,
                        )
                        Column(
                            Modifier.padding(horizontal = 14.dp, vertical = 11.dp),
                            verticalArrangement = Arrangement.spacedBy(3.dp)
                        ) {
                            // The title is held to one line and ends in an ellipsis when it is too
                            // long.
                            BasicText(
                                text = item.title,
                                style = TextStyles.titleSmall.copy(
                                    color = colors.textPrimary,
                                ),
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                            )
                            // A null name leaves the second line out, so the title stands alone.
                            // Unlike the title, no ellipsis is set, so a long name is simply cut
                            // at one line.
                            val serverName = ServerNameHelper.serverName(context, item)
                            if (serverName != null) BasicText(
                                serverName,
                                style = TextStyles.bodyMedium.copy(
                                    color = colors.textSecondary,
                                ),
                                maxLines = 1
                            )
                        }
                    }
                    // This uses the same clip-then-background order as the first card, so both
                    // cards share one rounded shape and colour.
                    val rowModifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .background(colors.cardBackground)
                    Column(rowModifier) {
                        // Every row but remove shows a chevron, and only remove uses the
                        // destructive tint.
                        OptionRow(
                            title = primaryLabel, iconRes = R.drawable.ic_play,
                            tint = colors.textPrimary, colors = colors, chevron = true,
                            onClick = onPrimaryClick,
                            composer = composer, changed = 24576,
                        )
                        OptionRow(
                            stringResource(R.string.ds_details), R.drawable.ic_info,
                            colors.textPrimary, colors, true, onSecondaryClick,
                            composer, 24576,
                        )
                        // With no user id the scan row is not emitted at all, so the card shows
                        // three rows instead of four.
                        if (item.owner.userId != null) {
                            OptionRow(
                                title = stringResource(R.string.ds_search_msg),
                                iconRes = R.drawable.ic_qr, tint = colors.textPrimary,
                                colors = colors,
                                chevron = true, onClick = onScanClick,
                                composer = composer, changed = 24576,)
                        }
                        OptionRow(
                            title = stringResource(R.string.ds_remove),
                            iconRes = R.drawable.ic_trash, tint = colors.destructive,
                            colors = colors, chevron = false, onClick = onRemoveClick,
                            composer = composer, changed = 24576,)
                    }
                }
            } else {
                composer.skipToGroupEnd()
            }
    }
}
