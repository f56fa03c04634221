/*
 * A composable that branches on an integer mode and casts target and secondary to the types that
 * branch expects. In the non-zero branch, while the swipe layout reports its pane as mounted, it
 * builds one flow that merges view-model LiveData, server status and overview flows, library scan
 * counts and the layout mode. HomeContentBuilder turns each combined emission into content, which
 * goes to PlayerComposables.playerScreen together with a set of callbacks bound to the fragment.
 */
package app.home2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout
import com.melrelio.app.ui.player.PlayerCallbackAction
import com.melrelio.app.ui.player.DanmuOrLayoutHandler
import app.bytes.PlayerDialogFunction0
import app.bytes.PanoramaSelectFunction0
import app.bytes.HomeOrderFunction1
import app.ui.callbacks2.DispatchThunk
import app.text2.HomeFragmentCallback
import app.text2.HomePlaybackCallback
import app.text2.HomeMediaServerCallback
import app.text2.LoginPlayerCallback
import app.review.BuildInfo
import app.landing.HomeClickHandler
import app.mediaserver.ResultDispatcher
import app.mediaserver.ActionHandler
import app.media2.PlayerComposables
import app.home.flow.emitRecommendedList
import app.home.flow.emitFolderList
import app.home.flow.emitSelectedFolder
import app.home.flow.emitHasMore
import app.home.flow.combinePaneInputs
import app.home.flow.HomeContentBuilder
import app.home.pane.ServerListCallbacks
import app.library.scan.LibraryScanRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

// Mode 0 draws a clickable text row; any other mode draws the home source pane content.
class ContentLambda(
    val mode: kotlin.Int,
    val target: kotlin.Any,
    val secondary: kotlin.Any,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // The casts below throw ClassCastException if mode and the types of the two arguments do
        // not match.
        when (mode) {
            0 -> {
                val viewModel = target as HomeViewModel2
                val palette = secondary as AppColors
                // Keyed on the view model, so the same action object is reused across
                // recompositions and replaced only when a different view model arrives.
                val onClick = remember(viewModel) { PlayerCallbackAction(1, viewModel) }
                // clickable comes before padding, so the padded area also takes taps, and the 52dp
                // minimum height keeps the tap area tall even for short text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 52.dp)
                        .clickable { onClick() }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText(
                        text = stringResource(R.string.home_load_more),
                        style = AppTypography.body.copy(
                            color = palette.actionText,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            else -> {
                val layout = target as HomeSourceSwipeLayout
                val fragment = secondary as HomeFragment
                // collectAsState() with no initial value reads the StateFlow's current value;
                // while it is false, nothing below is composed or collected.
                if (layout.paneMounted.collectAsState().value) {
                    // remember has no keys, so the combined flow is built once each time this
                    // branch enters composition and is not rebuilt on recomposition.
                    val content2 = remember {
                        // combine emits nothing until all four sources have emitted at least once;
                        // each source runs its emit helper in onStart before the LiveData's own
                        // values.
                        val ui = combine(
                            fragment.viewModel.folders.asFlow().onStart { emitFolderList(fragment) },
                            fragment.viewModel.bookmarks.asFlow().onStart { emitRecommendedList(fragment) },
                            fragment.viewModel.selectedFolder.asFlow().onStart { emitSelectedFolder(fragment) },
                            fragment.viewModel.hasMore.asFlow().onStart { emitHasMore(fragment) },
                            ::combinePaneInputs
                        )
                        // Each server's connection status and its cached overview.
                        val cloudSources = fragment.serverChart.statusFlow
                        val scannedShares = fragment.serverChart.overviewsFlow
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached when this block first runs.
                        val scanHub = LibraryScanRepository.getInstance(fragment.requireContext())
                        val scanJobs = scanHub.observeScanJobs()
                        // The scan state likewise waits for both the scan-jobs and scan-state
                        // flows before emitting: (library sections, sections being scanned).
                        val scanState = combine(
                            scanJobs.map { it.size }.onStart { emit(0) },
                            scanHub.scanState.map { it.size },
                        ) { sections, scanning -> sections to scanning }
                        // One builder instance serves every emission. The outer combine waits for
                        // a first value from all five inputs, then rebuilds content whenever any
                        // of them changes; for example, 3 scan jobs with 1 section scanning give
                        // counts = (3, 1).
                        val builder = HomeContentBuilder(fragment)
                        combine(ui, cloudSources, scannedShares, scanState, fragment.layoutMode) { inputs, statuses, overviews, counts, layout ->
                            builder(inputs, statuses, overviews, counts, layout)
                        }
                    }
                    // Before the first content arrives, the value is null and nothing is drawn.
                    // The callbacks object is not remembered, so it is created again on every
                    // recomposition of this block.
                    content2.collectAsState(null).value?.let { content ->
                        val callbacks = ServerListCallbacks(
                            PlayerDialogFunction0(4, fragment),
                            DispatchThunk(4, fragment),
                            PanoramaSelectFunction0(3, fragment),
                            BuildInfo(2, fragment),
                            fragment::navigateToCloudSourceManage,
                            HomeFragmentCallback(3, fragment),
                            HomeClickHandler(2, fragment),
                            HomePlaybackCallback(3, fragment),
                            HomeMediaServerCallback(3, fragment),
                            LoginPlayerCallback(5, fragment),
                            DeleteServerAction(1, fragment),
                            ResultDispatcher(2, fragment),
                            ActionHandler(4, fragment),
                            HomeOrderFunction1(2, fragment),
                            DanmuOrLayoutHandler(1, fragment)
                        )
                        PlayerComposables.playerScreen(content, callbacks)
                    }
                }
            }
        }
    }

}
