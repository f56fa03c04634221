/*
 * Rebuilds the poster wall's list of home sections while the fragment's view is resumed, whenever
 * scan jobs, the scanning set or the user colour emits. collectLatest cancels an unfinished
 * rebuild when a newer value arrives. Each rebuild gathers recent songs and per-job refresh data
 * on the IO dispatcher. It then assembles an optional continue-watching row, an optional grid of
 * all sections and one entry per job. The result goes into scanState and loadStatus is cleared;
 * failures other than cancellation write a message to loadStatus instead.
 */
package app.library.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.library.scan.RecentSongsCollector
import app.library.scan.RefreshLambda
import app.media.ContinueWatchingContent
import app.media.MediaContent
import app.media.SectionWithMedia
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal class PosterWallLifecycleLauncher(private val fragment: HomeLibraryPosterWallFragment) {
    suspend fun CoroutineScope.run() {
        // repeatOnLifecycle starts the block each time the view reaches RESUMED and cancels it
        // when the view drops below that, so collection pauses and restarts with fresh flow
        // values.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val combine =
                combine(
                    fragment.flow.observeScanJobs(),
                    fragment.flow.scanState,
                    fragment.getUserColor,
                ) { jobs, selected, _ ->
                    jobs to selected
                }
            combine
                .collectLatest { (jobs, selected) ->
                    try {
                        // The order of additions fixes the display order: recent songs, then the
                        // section grid, then one entry per job. For example, two jobs and no
                        // recent songs give three entries: one MediaContent and two
                        // SectionWithMedia.
                        val displaySections = mutableListOf<Any>()
                        val recentSongs =
                            withContext(Dispatchers.IO) {
                                RecentSongsCollector(fragment.flow)
                            }
                        // An empty recent list leaves the continue-watching row out entirely.
                        if (recentSongs.isNotEmpty()) {
                            displaySections.add(
                                ContinueWatchingContent(
                                    length = 6,
                                    lastInteractionAt = null,
                                    items = recentSongs,
                                ),
                            )
                        }
                        // With no jobs, neither the grid nor any per-job entry is added, so the
                        // list can end up empty.
                        if (jobs.isNotEmpty()) {
                            displaySections.add(
                                MediaContent(
                                    jobs.map { summary ->
                                        MelreLioHomeSection(
                                            id = summary.id,
                                            title = summary.name,
                                            type = summary.mediaType,
                                            updatedAt = summary.lastScanAt?.time,
                                            scannedFileCount = summary.scannedFileCount,
                                            recognizedFileCount = summary.recognizedFileCount,
                                            scrapedFileCount = summary.scrapedFileCount,
                                            isScanning = selected.contains(summary.id),
                                        )
                                    },
                                ),
                            )
                        }
                        for (summary in jobs) {
                            val homeSection =
                                MelreLioHomeSection(
                                    id = summary.id,
                                    title = summary.name,
                                    type = summary.mediaType,
                                    updatedAt = summary.lastScanAt?.time,
                                    scannedFileCount = summary.scannedFileCount,
                                    recognizedFileCount = summary.recognizedFileCount,
                                    scrapedFileCount = summary.scrapedFileCount,
                                    isScanning = selected.contains(summary.id),
                                )
                            // RefreshLambda is built on the IO dispatcher once per job, so each
                            // job costs a separate dispatcher switch.
                            val refreshLambda = withContext(Dispatchers.IO) {
                                    RefreshLambda(
                                        source = fragment.flow,
                                        jobId = summary.id,
                                    )
                                }
                            displaySections.add(
                                SectionWithMedia(
                                    section = homeSection,
                                    refresh = refreshLambda,
                                ),
                            )
                        }
                       // Clearing loadStatus after the new list is set removes any message left by
                       // an earlier failed rebuild.
                       fragment.scanState.value = displaySections
                       fragment.loadStatus.value = null
                    } catch (ce: CancellationException) {
                        throw ce
                    } catch (ex: Exception) {
                       // Falls back to a string resource when the exception has no message;
                       // scanState keeps its previous list.
                       fragment.loadStatus.value = ex.message ?: fragment.getString(2131886739)
                    }
                }
        }
    }
}
