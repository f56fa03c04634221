/*
 * Draws one row and keeps no state: the caller decides which chips appear and holds the chosen
 * filter and sort mode. Each tap only calls back, so the chips change only when the caller passes
 * new values in. The filter chips sit at the start and the sort chip at the end.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.epg.FilterChips
import com.melrelio.app.R
import com.melrelio.app.ui.actor.ActorSortMode
import com.melrelio.app.ui.actor.WorkFilter

/**
 * The row above an actor's works: the type filter chips when the works hold both movies and TV,
 * and the sort chip, naming the current sort mode, when there is more than one work. While
 * [enabled] is false the chips show but ignore clicks.
 */
@Composable
fun WorksFilterBar(
    showFilters: Boolean,
    showSort: Boolean,
    filter: WorkFilter,
    sortMode: ActorSortMode,
    enabled: Boolean,
    onFilterSelected: (WorkFilter) -> Unit,
    onSortClick: () -> Unit,
    modifier: Modifier,
) {
    // Colors come from app resources. chipBg is handed to FilterChips as its chip text color, and
    // chipBorder tints the border of both chip kinds.
    val context = LocalContext.current
    val titleColor = colorResource(R.color.melrelio_text_primary)
    val chipBg = colorResource(R.color.melrelio_card)
    val chipBorder = colorResource(R.color.melrelio_on_surface)
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (showFilters) {
            // FilterChips gets no enabled flag, so the check lives in this lambda: with enabled
            // false, a pick reaches the lambda but onFilterSelected is not called.
            FilterChips(
                selectedFilter = filter,
                selectedColor = titleColor,
                borderColor = chipBorder,
                onFilterSelected = { if (enabled) onFilterSelected(it) },
                context = context,
                chipTextColor = chipBg,
            )
        }
        // The weighted spacer takes all free width. That keeps the sort chip at the end of the row
        // even when showFilters is false and the chip is alone.
        Spacer(Modifier.weight(1f))
        if (showSort) {
            // Order matters here. Clip comes before background, so the faint fill is rounded: 50
            // percent corners on a 30 dp chip give fully round ends. Clickable comes after clip,
            // so the ripple stays inside the pill. Padding comes last, so the padding takes clicks
            // too.
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .clip(RoundedCornerShape(50))
                    .background(chipBorder.copy(alpha = 0.07f))
                    .border(0.5.dp, chipBorder.copy(alpha = 0.08f), RoundedCornerShape(50))
                    .clickable(enabled = enabled, onClick = onSortClick)
                    .padding(horizontal = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                BasicText(
                    text = when (sortMode) {
                        ActorSortMode.HIGHEST_RATED -> stringResource(R.string.actor_sort_highest_rated)
                        ActorSortMode.NEWEST -> stringResource(R.string.actor_sort_newest)
                    },
                    style = TextStyle(color = titleColor, fontSize = 12.sp, fontWeight = FontWeight.Medium),
                    maxLines = 1,
                )
            }
        }
    }
}
