/*
 * Lays out the works as a lazy grid with a fixed number of columns taken from a precomputed
 * GridSpec. The grid receives nested scroll events through the sheet drag connection. It is padded
 * first by insets computed from ScrollProgressState and density, then by content padding whose
 * bottom is derived from topPadding. The item content comes from a SummaryGridContent that is
 * remembered against its inputs.
 */
package app.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class ResultsGridContent(
    private val gridSpec: GridSpec,
    private val scrollConnection: SheetDragConnection,
    private val density: Density,
    private val subtitle: String?,
    private val topPadding: Float,
    private val palette: AppColors,
    private val selectedState: MutableState<HomePanoramaChartListUiState>,
    private val onItemClick: (String) -> Unit,
    private val insets: ScrollProgressState
) {
    @Composable
    operator fun invoke() {
        val columns =
            GridCells.Fixed(
                gridSpec.columns
            )
        val scrollModifier = Modifier.fillMaxSize().nestedScroll(this.scrollConnection, null)
        // Remembered against density only, so a later insets object with the same density keeps
        // the earlier InsetPaddingValues.
        val insetPadding = remember(this.density) {
            InsetPaddingValues(
                this.insets,
                this.density
            )
        }
        val gridModifier =
            scrollModifier.padding(insetPadding)
        // The top padding drops from 16 to 12 when a subtitle is present, and the bottom padding
        // is topPadding plus 36, so a value of 80 gives 116.
        val gridPadding =
            PaddingValues(
                gridSpec.edgePadding.dp,
                (if (this.subtitle == null) 16.0f else 12.0f).dp,
                gridSpec.edgePadding.dp,
                (this.topPadding + 36).dp
            )
        val horizontalSpacing = Arrangement.spacedBy(gridSpec.spacing.dp)
        // Rows sit 6 further apart than columns, for example 18 against 12 on narrow widths.
        val verticalSpacing =
            Arrangement.spacedBy((gridSpec.spacing + 6).dp)
        // The content block is rebuilt only when one of these five inputs changes; otherwise the
        // same block is handed to the grid.
        val summaryGridContent = remember(
            this.subtitle,
            this.palette,
            this.selectedState,
            gridSpec,
            this.onItemClick
        ) {
            SummaryGridContent(
                this.subtitle,
                this.palette,
                this.selectedState,
                gridSpec,
                this.onItemClick
            )
        }
        LazyVerticalGrid(
            columns = columns,
            modifier = gridModifier,
            contentPadding = gridPadding,
            verticalArrangement = verticalSpacing,
            horizontalArrangement = horizontalSpacing,
            content = summaryGridContent
        )
    }

}
