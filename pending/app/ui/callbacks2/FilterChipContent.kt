/*
 * Renders one rounded filter chip per lazy-list item, where the item index picks a Filter whose
 * selection state and count drive the chip's colours, weight and label. Selection is read from
 * selectedFilter and counts from uiState, so those states must already hold a FilterSelection and
 * a ScreenState. Clicks go to a handler built from the scope, view model and filter.
 */
package app.ui.callbacks2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Filter
import app.model.FilterSelection
import app.model.FilterViewModel
import app.model.ScreenState
import kotlin.NoWhenBranchMatchedException
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope

class `FilterChipContent`(
    val filters: EnumEntries<Filter>,
    val selectedColor: Color,
    val idleColor: Color,
    val scope: CoroutineScope,
    val viewModel: FilterViewModel,
    val selectedFilter: MutableState<Any?>,
    val uiState: MutableState<Any?>,
    val selectedTextColor: Color,
    val textColor: Color
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val idx = index
        val filter = filters[idx]
        // Compares against the current selection; the cast throws if the state holds anything
        // other than a FilterSelection.
        val isSelected = (selectedFilter.value as FilterSelection).filter == filter
        // Falls back to 0 when the overview or its counts are null, so the label then shows 0.
        val total = (uiState.value as ScreenState).overview?.filterCounts()?.countFor(filter) ?: 0
        val chipBg = if (isSelected) {
            selectedColor
        } else {
            idleColor.copy(alpha = 0.08f)
        }
        // Remembered per scope, view model and filter, so recomposition keeps the same click
        // handler until one of those changes.
        val onClick = remember(scope, viewModel, filter) {
            { selectFilter(scope, viewModel, filter) }
        }

        // Clipped before the background and click so both follow the circle; padding comes last so
        // it sits inside the clickable area.
        Box(
            modifier = Modifier
                .height(32.dp)
                .clip(CircleShape)
                .background(chipBg)
                .clickable(
                    onClick = onClick
                )
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            // Label resource for each filter, formatted with its item count
            val labelRes = when (filter.ordinal) {
                // Ordinals 0 to 3 each map to a string resource whose format argument is the
                // count; any other ordinal throws.
                2 -> 2131887345
                3 -> 2131887343
                1 -> 2131887344
                0 -> 2131887342
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                text = stringResource(labelRes, total),
                color = if (isSelected) {
                    selectedTextColor
                } else {
                    textColor
                },
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
            )
        }
    }
}
