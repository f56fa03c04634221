/*
 * Draws one pill per source in chips, then an optional circular toggle, emitting them straight
 * into the caller's layout. The caller-owned expanded state switches every pill between select
 * mode, where a tap calls onChipSelect, and remove mode, where a tap calls onChipRemove and a
 * cancel icon appears. The toggle exists only outside remove mode and inverts showMore when
 * tapped.
 */
package app.mediaserver.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import components.AppChips

/**
 * Both MutableState fields belong to the caller; reading them inside invoke makes this composition
 * recompose when they change, and showMore is also written here.
 */
class SourceChipRow(
    private val chips: List<String>,
    private val allItems: List<String>,
    private val styles: SearchColors,
    private val onChipSelect: (String) -> Unit,
    private val onChipRemove: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val showMore: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        for (source in chips) {
            // Resolved per pill, it serves as both the spoken description and the accessibility
            // click label, so it states what a tap does in the current mode.
            val chipLabel = stringResource(
                if (expanded.value) R.string.search_remove_api_source else R.string.search_cancel_source
            )
            val pillBg = styles.chipBackground
            val pillBorder = AppChips.withAlpha(0.3f, styles.outline)
            // Clip comes before clickable, so the touch ripple stays inside the pill shape.
            val pillBase = Modifier
                .height(34.dp)
                .background(pillBg, CircleShape)
                .border(0.5.dp, pillBorder, CircleShape)
                .clip(CircleShape)
            Row(
                modifier = pillBase
                    .clickable { if (expanded.value) onChipRemove(source) else onChipSelect(source) }
                    .semantics {
                        contentDescription = chipLabel
                        // Mirrors the clickable branch so assistive services trigger the same
                        // select or remove; returning true reports the action as handled.
                        onClick(label = chipLabel) {
                            if (expanded.value) onChipRemove(source) else onChipSelect(source)
                            true
                        }
                    }
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The width cap drops by 16 dp, from 122 to 106, in remove mode to leave room for
                // the cancel icon drawn after the text.
                AppChips.chipText(
                    source,
                    TextSizes.textSize14,
                    styles.textPrimary,
                    Modifier.widthIn(
                        max = if (expanded.value) 106.dp else 122.dp
                    ),
                    null, 1, 5
                )
                if (expanded.value) {
                    AppChips.chipIcon(
                        10, R.drawable.ic_tab_bar_cancel, styles.removeIconTint
                    )
                }
            }
        }
        if (!expanded.value) {
            // Shown when some items are left out, such as 3 chips of 5 items, or when showMore is
            // already on, so it can still be turned off once all 5 are shown.
            if (showMore.value || chips.size < allItems.size) {
                val moreLabel = stringResource(
                    if (showMore.value) R.string.light_search_collapse_sources else R.string.bt_invite
                )
                val moreBg = styles.chipBackground
                val moreBase = Modifier
                    .size(34.dp)
                    .background(moreBg, CircleShape)
                    .clip(CircleShape)
                // A tap only inverts showMore; chips is fixed per instance, so which pills appear
                // changes only when the caller builds a new one.
                Box(
                    modifier = moreBase
                        .clickable { showMore.value = !showMore.value }
                        .semantics { contentDescription = moreLabel },
                    contentAlignment = Alignment.Center
                ) {
                    AppChips.chipIcon(
                        14,
                        if (showMore.value) R.drawable.ic_tab_bar_next else R.drawable.ic_tab_bar_local,
                        styles.iconPrimary
                    )
                }
            }
        }
    }
}
