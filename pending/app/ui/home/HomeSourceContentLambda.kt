/*
 * A two-argument function class. Kind 0 forwards to a ComposerKt helper, and every other kind
 * renders the home source pane as a composable body that takes a composer and change flags. While
 * the swipe layout's pane is mounted, the body builds one combined flow from the fragment's
 * library, source, history, scrape and settings streams, remembers it in the slot table and
 * collects it as state. Each non-null DownloadFilter it yields is bound to a ChannelKeyListener
 * that holds the fragment's navigation and action callbacks. Replace groups open and close in
 * matched pairs on every branch, so the slot table stays aligned.
 */
package app.ui.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.RememberEventDispatcher
import androidx.lifecycle.asFlow
import app.media.model.player.ItemRef
import app.mediasource.ui.ActionLambda2
import app.panorama.DispatchLambda
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.ui.downloads.ChannelKeyListener
import app.ui.downloads.DownloadFilter
import app.ui.downloads.ManageRowClickListener
import app.ui.gesture.DragCancelAction
import app.ui.gesture.FloatOrServerHandler
import app.ui.gesture.SelectableAction
import app.ui.home.actions.Alignment
import app.home.flow.emitHasMore
import app.ui.home.actions.HomeCombineTransform
import app.ui.home.actions.HomeCombineTransformB
import app.ui.home.actions.HomeDownloadsFlow
import app.ui.home.actions.HomeOpenAction
import app.ui.home.actions.HomeOpenSettingsAction
import app.ui.home.actions.HomeScreenAction
import app.ui.home.actions.HomeStartTransform
import app.ui.home.actions.HomeSwipeAction
import app.ui.home.actions.LaunchCoroutineBlock
import app.ui.home.actions.LibraryItemsFlow
import app.ui.home.actions.LibraryUpdatesFlow
import app.ui.home.actions.StaleSessionCleaner
import app.ui.listeners.DispatchingAction
import app.ui.watch.HomeWatchAction
import app.zaldadex.ReviewAction
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class HomeSourceContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> ComposerKt.a(
                first as RememberEventDispatcher,
                second as SlotWriter,
                p1 as Int,
                p2,
            )
            else -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // (changed and 3) != 2 is the parameters-changed flag: changed = 0 gives true,
                // while changed = 2 gives false, which lets an unchanged call skip. changed and 1
                // passes the lowest bit through.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // collectAsState subscribes during composition, so any change in paneMounted
                    // recomposes this body and switches the branch.
                    if ((first as HomeSourceSwipeLayout).paneMounted.collectAsState(composer).value) {
                        composer.startReplaceGroup(354601690)
                        var combined = composer.rememberedValue()
                        val fragment = second as HomeFragment
                        // The combined home state flow is built once and remembered across recompositions.
                        if (combined == Composer.Empty) {
                            // The onStart blocks run when collection begins. combine emits nothing
                            // until all four sources have produced a value, and only then does
                            // HomeCombineTransform run.
                            val library = combine(
                                fragment.libraryModel().downloads.asFlow().onStart(HomeDownloadsFlow(fragment, null)),
                                fragment.libraryModel().subtitles.asFlow().onStart(StaleSessionCleaner(fragment, null)),
                                fragment.libraryModel().history.asFlow().onStart(HomeStartTransform(fragment, null)),
                                fragment.libraryModel().favorites.asFlow().onStart { emitHasMore(fragment) },
                                HomeCombineTransform(5, null),
                            )
                            val sourceState = fragment.sourceModel().sourceState
                            val historyState = fragment.sourceModel().historyState
                            val scrapeService = LibraryScrapeService.themeLoader.forContext(fragment.requireContext())
                            val updates = scrapeService.flow()
                            val scrape = combine(
                                LibraryUpdatesFlow(updates).onStart(LaunchCoroutineBlock(2, null)),
                                LibraryItemsFlow(scrapeService.items),
                                Alignment(3, null),
                            )
                            val transform = HomeCombineTransformB(fragment, null)
                            // This six-way combine emits only after every input has emitted once.
                            // After that, it re-runs HomeCombineTransformB whenever any input
                            // changes.
                            combined = combine(library, sourceState, historyState, scrape, fragment.settingsFlow, transform)
                            composer.updateRememberedValue(combined)
                        }
                        // The initial value is null, so the pane draws nothing until the combined
                        // flow emits. The cast admits only a DownloadFilter or null.
                        val filter = (combined as Flow<*>).collectAsState(null, null, composer, 48, 2).value as DownloadFilter?
                        if (filter == null) {
                            // The null and non-null branches use separate keys, so neither branch
                            // reuses the other's slot contents.
                            composer.startReplaceGroup(354714529)
                        } else {
                            composer.startReplaceGroup(354714530)
                            ManageRowClickListener.bind(filter, ChannelKeyListener(DragCancelAction(1, fragment), SelectableAction(1, fragment), HomeScreenAction(fragment), ActionLambda2(1, fragment), fragment::navigateToCloudSourceManage, FloatOrServerHandler(1, fragment), ItemRef(2, fragment), HomeSwipeAction(fragment), DispatchLambda(1, fragment), HomeOpenAction(fragment), DispatchingAction(1, fragment), HomeWatchAction(2, fragment), HomeCallbackLambda(5, fragment), ReviewAction(2, fragment), HomeOpenSettingsAction(fragment)), composer, 0)
                        }
                        // Closes the inner group opened by whichever filter branch ran.
                        composer.endReplaceGroup()
                    } else {
                        // Opens a group here too, so the endReplaceGroup below has a matching
                        // start whether or not the pane is mounted.
                        composer.startReplaceGroup(329507531)
                    }
                    composer.endReplaceGroup()
                } else {
                    // Skipping keeps the slots already written for this group untouched.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
