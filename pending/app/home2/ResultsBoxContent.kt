/*
 * Chooses what the results area shows from the current list state: a spinner with a caption while
 * loading with no works, an error message with a retry action, an empty-state message with a
 * reload action, or the grid of works. The checks run in that order, so once works exist the grid
 * stays visible even while a load runs or an error is set. For the grid it derives a column layout
 * from the available width and builds a subtitle line. It then passes both to ResultsGridContent,
 * together with the shared state, scroll connection and click handler, under a null overscroll
 * factory.
 */
package app.home2

import android.content.Context
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.floor
import kotlin.math.max

internal class ResultsBoxContent(
    private val palette: AppColors,
    private val callbacks: HomeViewModel,
    private val context: Context,
    private val state: MutableState<HomePanoramaChartListUiState>,
    private val scrollConnection: SheetDragConnection,
    private val density: Density,
    private val contentPadding: Float,
    private val onItemClick: (String) -> Unit,
    private val insets: ScrollProgressState
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The spinner shows only when nothing is listed yet; a load that runs while works exist
        // falls through to the grid.
        if (state.value.works.isEmpty() && state.value.isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = this@ResultsBoxContent.palette.accent,
                    strokeWidth = 2.5.dp
                )
                Spacer(Modifier.height(14.dp))
                val string = stringResource(2131887688)
                val color = this@ResultsBoxContent.palette.mutedText
                BasicText(
                    text = string,
                    style = AppTypography.body.copy(color = color, fontWeight = FontWeight.Medium)
                )
            }
        } else {
            // The error message needs both an empty list and a non-null errorMessage; its button
            // calls retry.
            if (state.value.works.isEmpty() && state.value.errorMessage != null) {
                val title = stringResource(2131886512)
                val message = stringResource(2131887125)
                val actionLabel = stringResource(2131887359)
                StatusMessage(
                    title,
                    message,
                    actionLabel,
                    this.palette,
                    { callbacks.retry() }
                )
            } else {
                // Reached with an empty list, no load running and no error; the button reuses the
                // error case's label resource but calls reload instead of retry.
                if (state.value.works.isEmpty()) {
                    val title = stringResource(2131886505)
                    val message = stringResource(2131887124)
                    val actionLabel = stringResource(2131887359)
                    StatusMessage(
                        title,
                        message,
                        actionLabel,
                        this.palette,
                        { callbacks.reload() }
                    )
                } else {
                    val maxWidth = scope.maxWidth.value
                    // Widths of 700 or more get the wider edge padding, spacing and minimum cell
                    // width.
                    val edgePadding = if (maxWidth >= 700.0f) 32 else 20
                    val spacing = (if (maxWidth >= 700.0f) 16 else 12).toFloat()
                    val minCellWidth = (if (maxWidth >= 700.0f) 128 else 104).toFloat()
                    // Clamped to at least 1 so a very narrow box never gives zero or negative
                    // usable width.
                    val available = max(1.0f, maxWidth - (edgePadding * 2))
                    // As many columns as fit the width, but never fewer than three.
                    val span = max(
                        3,
                        floor(((available + spacing) / (minCellWidth + spacing)).toDouble()).toFloat().toInt()
                    )
                    // Example: maxWidth 400 gives available 360, span floor(372 / 116) = 3 and
                    // cell floor((360 - 24) / 3) = 112; maxWidth 300 gives available 260, span
                    // max(3, 2) = 3 and cell floor(236 / 3) = 78, which is raised to 84.
                    val cellWidth = max(
                        84.0f,
                        floor(
                            ((available - spacing * (span - 1)) / span.toFloat()).toDouble()
                        ).toFloat()
                    )
                    // ResultsGridContent reads the columns, edgePadding and spacing from this
                    // spec.
                    val gridSpec = GridSpec(cellWidth, edgePadding.toFloat(), spacing, span)
                    val uiState = state.value
                    val worksSize = uiState.works.size
                    val currentSubtitle = uiState.subtitle
                    val context = this.context
                    val parts: MutableList<String> = ArrayList()
                    if (currentSubtitle != null) {
                        // The subtitle is trimmed and left out when blank, so the joined line
                        // never begins with a separator.
                        val trimmed = currentSubtitle.trim().toString()
                        if (trimmed.length > 0) {
                            parts.add(trimmed)
                        }
                    }
                    // This branch is reached only with a non-empty list, so the count part built
                    // from the format string and worksSize is added here.
                    if (worksSize > 0) {
                        parts.add(context.getString(2131887175, worksSize))
                    }
                    // Example: a subtitle of " Oils " with 5 works gives "Oils · " followed by the
                    // count text, while a null subtitle leaves the count text alone.
                    val subtitle = if (parts.isEmpty()) null else parts.joinToString(" \u00b7 ")
                    // Providing a null factory turns off overscroll effects for the grid.
                    CompositionLocalProvider(LocalOverscrollFactory provides null) {
                        // A new ResultsGridContent is built on each composition and invoked at
                        // once.
                        ResultsGridContent(
                            gridSpec,
                            this.scrollConnection,
                            this.density,
                            subtitle,
                            this.contentPadding,
                            this.palette,
                            state,
                            this.onItemClick,
                            this.insets
                        )()
                    }
                }
            }
        }
    }

}
