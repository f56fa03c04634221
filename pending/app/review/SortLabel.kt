/*
 * Shows the label for one sort option. The label is bold only when its sort equals the sort held
 * in the shared list state, so among several labels only the active one stands out.
 */
package app.review

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.data.repository.SortOrder
import app.data.repository.ZaldaDexListUiState
import com.melrelio.app.R

private class SortLabel(
    private val sort: SortOrder,
    private val state: MutableState<ZaldaDexListUiState>,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(
                when (sort) {
                    SortOrder.NEWEST -> R.string.review_sort_newest
                    SortOrder.RATING_HIGH -> R.string.review_sort_rating_high
                },
            ),
            fontWeight = if (state.value.sort == sort) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
