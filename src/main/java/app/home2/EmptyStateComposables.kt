/*
 * Top-level Compose functions, exposed to Java under the class name EmptyStateComposables.
 * ChartScreen collects the view model's state and starts the first load once per view model. It
 * then builds the header and chooses exactly one body: spinner, error, empty message or poster
 * grid. EmptyState serves both the error and the empty case; its button calls refresh(true), while
 * the first load uses refresh(false).
 */
@file:JvmName("EmptyStateComposables")

package app.home2

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

/**
 * The chart list screen of the home panorama: a bar with back, the chart's title and a subtitle
 * line (the chart's subtitle and the number of works), then the works as a poster grid. While
 * nothing is loaded it shows a spinner; with no works it shows the error or the empty message with
 * a retry. Tapping a work opens its catalog page through onOpen.
 */
@Composable
fun ChartScreen(viewModel: HomeViewModel, onBack: () -> Unit, onOpen: (HomePanoramaWorkId) -> Unit) {
    // Dark only when the night-mode bits are UI_MODE_NIGHT_YES; "not night" and "undefined" both
    // give the light palette.
    val colors = rememberAppColors(
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    )
    // Every new state the view model emits recomposes the screen; the branches below read only
    // this snapshot.
    val state by viewModel.state.collectAsState()
    // The first load; a view model kept across a configuration change skips it (refresh returns
    // early when works are loaded for the same locale).
    LaunchedEffect(viewModel) { viewModel.refresh(false) }
    // Used for the count string, which takes the number of works as its argument.
    val context = LocalContext.current
    // Same subtitle as the chart header: the trimmed subtitle and the item count joined with " · ".
    val parts = listOfNotNull(
        state.subtitle?.trim()?.takeIf { it.isNotEmpty() },
        state.works.size.takeIf { it > 0 }?.let { context.getString(R.string.works_count_label, it) }
    )
    // systemBarsPadding keeps the bar and the grid clear of the status and navigation bars, since
    // the background is drawn edge to edge.
    Column(Modifier.fillMaxSize().background(colors.background).systemBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 40 dp round touch target; the clip comes before clickable, so the press feedback
            // stays inside the circle.
            Box(
                Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack),
                contentAlignment = Alignment.Center
            ) {
                // Decorative icon with no content description.
                Icon(painterResource(R.drawable.ic_arrow_back_24), null, tint = colors.primaryText)
            }
            // weight(1f) gives the text column the width left beside the back button, so long
            // titles ellipsize instead of pushing the row.
            Column(Modifier.padding(start = 4.dp).weight(1f)) {
                BasicText(
                    text = state.title,
                    style = AppTypography.title.copy(color = colors.primaryText),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Example: subtitle " Weekly " with 12 works gives "Weekly · " followed by the
                // count label. A blank subtitle with 0 works leaves parts empty, and the line is
                // omitted.
                if (parts.isNotEmpty()) {
                    BasicText(
                        text = parts.joinToString(" \u00b7 "),
                        style = AppTypography.bodySmall.copy(color = colors.secondaryText),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // weight(1f) makes the body take all the height below the bar.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // Branch order matters: while loading with no works, the spinner wins over an error.
            // Once any works exist, the grid shows even if errorMessage is set.
            when {
                // The spinner only while nothing is loaded; during a reload the grid stays.
                state.works.isEmpty() && state.isLoading -> Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The spinner and its hint show only while the list is empty; a reload over
                    // loaded works keeps the grid instead.
                    CircularProgressIndicator(Modifier.size(28.dp), color = colors.accent, strokeWidth = 2.5.dp)
                    Spacer(Modifier.height(14.dp))
                    BasicText(
                        text = stringResource(R.string.results_section_hint),
                        style = AppTypography.body.copy(color = colors.mutedText, fontWeight = FontWeight.Medium)
                    )
                }
                // Retry passes true, unlike the first load's false.
                state.works.isEmpty() && state.errorMessage != null -> EmptyState(
                    stringResource(R.string.works_error_title),
                    stringResource(R.string.works_error_message),
                    stringResource(R.string.status_retry_action),
                    colors
                ) { viewModel.refresh(true) }
                // Reached when there are no works, no load is running and no error is set.
                state.works.isEmpty() -> EmptyState(
                    stringResource(R.string.works_empty_title),
                    stringResource(R.string.works_empty_message),
                    stringResource(R.string.status_retry_action),
                    colors
                ) { viewModel.refresh(true) }
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(104.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Adaptive(104.dp) fits as many columns of at least 104 dp as it can. On a 360
                    // dp screen, 320 dp remain after padding; (320 + 12) / (104 + 12) gives 2
                    // columns of 154 dp. Keys must be unique, because Compose lazy layouts throw
                    // on a duplicate key.
                    items(state.works, key = { it.uniqueKey }) { work ->
                        Column(
                            Modifier.clip(RoundedCornerShape(8.dp)).clickable { work.rankKey()?.let(onOpen) },
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // The column around this is the tap target. When rankKey() returns
                            // null, the tap does nothing.
                            drawPosterImage(
                                url = work.posterUrl,
                                colors = colors,
                                modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
                                cornerRadius = 8.dp
                            )
                            // A missing title shows as empty text; two lines are allowed before
                            // the ellipsis.
                            BasicText(
                                text = work.title.orEmpty(),
                                style = AppTypography.bodySmall.copy(color = colors.primaryText),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }
            }
        }
    }
}

/** A centred title, message and action button, for a list with nothing to show. */
@Composable
fun EmptyState(title: String, message: String, actionLabel: String, colors: AppColors, onAction: () -> Unit) {
    // Fills its parent and centres its content, so the parent must give it bounded space, as
    // ChartScreen's weighted box does.
    Column(
        Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centre alignment keeps wrapped title and message lines centred, not just the block.
        BasicText(title, style = AppTypography.title.copy(color = colors.primaryText, textAlign = TextAlign.Center))
        Spacer(Modifier.height(8.dp))
        BasicText(message, style = AppTypography.body.copy(color = colors.secondaryText, textAlign = TextAlign.Center))
        Spacer(Modifier.height(18.dp))
        // The clip comes before background and clickable, so the fill and the press feedback
        // follow the 20 dp corners. The padding comes after clickable, so the whole padded pill
        // can be tapped.
        Box(
            Modifier.clip(RoundedCornerShape(20.dp)).background(colors.accent).clickable(onClick = onAction)
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            // onAccent is the text colour paired with the accent fill behind it.
            BasicText(actionLabel, style = AppTypography.body.copy(color = colors.onAccent, fontWeight = FontWeight.Medium))
        }
    }
}
