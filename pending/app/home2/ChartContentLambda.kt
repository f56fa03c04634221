/*
 * Lays out the home chart area as a full-size box filled with the background color from navColor,
 * with BannerContent drawn inside it. Every parameter is forwarded to BannerContent under the same
 * name and unchanged, so this function adds only the container and its background. The
 * MutableState and State holders are passed as the same objects, so values BannerContent writes
 * through them are seen by the caller, and the caller's changes reach BannerContent on
 * recomposition.
 */
package app.home2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the chart size, offsets, animation progress holders, theme, options and services. Only
 * navColor is read here, to supply the background; everything else just passes through.
 */
@Composable
fun ChartContentLambda(
    chartWidth: Float,
    chartHeight: Float,
    pendingPageOffset: Float,
    tileHighlightColor: Float,
    context: Context,
    listState: LazyListState,
    sortedItems: MutableState<*>,
    activePullEdge: MutableState<*>,
    posterCardHighlightColor: MutableState<*>,
    horizontalProgress: MutableState<*>,
    chartEntranceProgress: MutableState<*>,
    dragHorizontalProgress: MutableState<*>,
    horizontalDirection: State<*>,
    density: Density,
    chartTransitionProgress: Function0<Unit>,
    onChartIntroTrigger: Function1<Function0<Unit>?, Unit>,
    scope: CoroutineScope,
    playMode: PlayMode,
    subtitleFeatureRepository: SubtitleFeatureRepository,
    viewModel: HomeViewModel2,
    navColor: AppColors,
    visualScheme: PanoramaTheme,
    chartOptions: PanoramaChartOptions,
    forceOverscroll: Boolean
) {
    // fillMaxSize makes the box span its incoming constraints. The background is drawn behind the
    // content, so it shows wherever BannerContent leaves pixels transparent.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(navColor.background)
    ) {
        BannerContent(
            chartWidth = chartWidth,
            chartHeight = chartHeight,
            pendingPageOffset = pendingPageOffset,
            tileHighlightColor = tileHighlightColor,
            context = context,
            listState = listState,
            sortedItems = sortedItems,
            activePullEdge = activePullEdge,
            posterCardHighlightColor = posterCardHighlightColor,
            horizontalProgress = horizontalProgress,
            chartEntranceProgress = chartEntranceProgress,
            dragHorizontalProgress = dragHorizontalProgress,
            horizontalDirection = horizontalDirection,
            density = density,
            chartTransitionProgress = chartTransitionProgress,
            onChartIntroTrigger = onChartIntroTrigger,
            scope = scope,
            playMode = playMode,
            subtitleFeatureRepository = subtitleFeatureRepository,
            viewModel = viewModel,
            navColor = navColor,
            visualScheme = visualScheme,
            chartOptions = chartOptions,
            forceOverscroll = forceOverscroll
        )
    }
}
