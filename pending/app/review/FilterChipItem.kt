/*
 * Builds the content lambda for a lazy row of review filter chips. Each index picks a filter and
 * compares it with the filter held in the shared selection state to choose the background, text
 * color and font weight. The chip label is a localized string formatted with that filter's review
 * count. Tapping a chip hands the filter to selectFilter with the given scope and view model; the
 * selection state is only read here, never written.
 */
package app.review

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.AccountUiState
import app.data.repository.CatalogFilter
import app.data.repository.ZaldaDexListUiState
import app.data.repository.ReviewFilter
import kotlinx.coroutines.CoroutineScope

/**
 * The returned lambda indexes filters directly, so the caller's item count must not exceed
 * filters.size. When the summary or its review counts are null, the label shows 0. Unselected
 * chips draw inactiveTint at 8% alpha.
 */
internal fun FilterChipItem(
    filters: List<ReviewFilter>,
    activeTint: Color,
    inactiveTint: Color,
    scope: CoroutineScope,
    viewModel: CatalogFilter,
    selectedState: MutableState<ZaldaDexListUiState>,
    uiState: MutableState<AccountUiState>,
    selectedColor: Color,
    unselectedColor: Color
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val filter = filters[index]
    val isSelected = selectedState.value.filter == filter
    val count = uiState.value.summary?.reviewCounts?.countFor(filter) ?: 0
    val background = if (isSelected) activeTint else inactiveTint.copy(alpha = 0.08f)

    Box(
        modifier = Modifier
            .height(32.dp)
            .clip(CircleShape)
            .background(background)
            .clickable { selectFilter(scope, viewModel, filter) }
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        // Every ReviewFilter value maps to its own string resource, and count is the format
        // argument, so a filter with 12 reviews shows 12 in its label.
        Text(
            text = stringResource(
                when(filter) {
                    ReviewFilter.ALL -> R.string.stat_reviews
                    ReviewFilter.MEDIA -> R.string.comic_reviews_media_filter_title
                    ReviewFilter.TEXT -> R.string.comic_reviews_text_filter_title
                    ReviewFilter.MY -> R.string.comic_reviews_my_filter_title
                },
                count
            ),
            color = if (isSelected) selectedColor else unselectedColor,
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
