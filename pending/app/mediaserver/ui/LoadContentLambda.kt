/*
 * Each time this load resumes after waiting, it compares requestId with vm.plexGeneration and
 * stops if a newer load has started. It fetches the sections with retries and rebuilds vm.items,
 * keeping the media already loaded for known sections. Then it starts one coroutine per section,
 * all sharing one RequestLimiter, while the continue-watching row loads alongside them. The cursor
 * is always completed for this refreshToken.
 */
package app.mediaserver.ui

import app.browse.model.hasOnlyEmptySections
import app.browse.model.mapPlexEntries
import app.browse.model.mergeEmptySections
import app.browse.model.retryWithBackoff
import app.data.model.Diagnostics
import app.data.model.SectionWithMedia
import app.plex.PlexApiClient
import app.plex.PlexResource
import app.plex.FeedItemSource
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.async

// Loads the server's sections, then the media of each section and the continue-watching row.
// Results of a request that is no longer the current one are dropped.
internal suspend fun CoroutineScope.loadContent(
  requestId: Int,
  viewModel: MediaServerContentViewModel,
  refreshToken: Long,
  repository: PlexApiClient,
  serverConfig: PlexResource,
) {
  val vm = viewModel
  val cursor = vm.cursor
  val loadingLiveData = vm.loadingLiveData

  // This completes the cursor even for an outdated request. Only the current generation clears the
  // loading flag and resets the refresh interval from Diagnostics.
  fun finishRequest() {
    cursor.complete(refreshToken)
    if (requestId == vm.plexGeneration) {
      loadingLiveData.value = false
      vm.setRefreshInterval(Diagnostics.refreshInterval.value.toLong())
    }
  }
  try {
    val sections =
        retryWithBackoff(600L) {
          SectionsFetchLambda(repository, serverConfig)()
        }
    // The fetch can wait a long time, so a newer load may have replaced this one by the time it
    // returns.
    if (requestId != vm.plexGeneration) {
      return
    }
    HMLog.d("MediaServerContentViewModel", "Loaded ${sections.size} sections")
    // With no sections, vm.items is cleared and the loading state is shown. The finally block
    // still runs finishRequest.
    if (sections.isEmpty()) {
      vm.items.clear()
      vm.stateLiveData.value = LoadingStateSingleton.INSTANCE
      return
    }
    // This starts before the section jobs so the continue-watching row loads at the same time as
    // the sections.
    val continueWatchingDeferred =
        async {
          mapPlexEntries(
              serverConfig.getMachineIdentifier(),
              viewModel.fetchContinueWatchingBatchedPlexBackoff(),
          )
        }
    // The old entries are captured before vm.items is rebuilt. A known section then keeps its
    // existing entry, copied with only the new section source.
    val previousSectionsById =
        vm.items.filterIsInstance<SectionWithMedia>().associateBy { it.section.sectionKey }
    vm.items.removeAll(UiStateLambda5Singleton)
    for (section in sections) {
      val source = FeedItemSource(section)
      val previous = previousSectionsById[section.key]
      if (previous != null) {
        vm.items.add(previous.copy(section = source))
      } else {
        vm.items.add(SectionWithMedia(section = source, isLoading = null))
      }
    }
    vm.stateLiveData.value =
        ContentState(mergeEmptySections(vm.items))

    // One limiter is shared by every section job launched below.
    val requestLimiter = RequestLimiter()
    val sectionJobs =
        sections.map { section ->
          val cache = vm.mediaCache.get(section.key)
          launch {
            MergeResultsAction(
                    vm,
                    section,
                    serverConfig,
                    requestLimiter,
                    previousSectionsById,
                    requestId,
                    cache,
                )
                .execute()
          }
        }

    val continueWatching = continueWatchingDeferred.await()
    if (requestId != vm.plexGeneration) {
      return
    }
    // The cursor gets its validator only once continue-watching has arrived and this request is
    // still current.
    cursor.submit(refreshToken, DefaultCurrentValidator(vm, continueWatching))
    vm.stateLiveData.value =
        ContentState(mergeEmptySections(vm.items))

    // The empty-sections check runs only after every section job has finished, so showFirstError
    // can fire only once all sections turned out empty.
    sectionJobs.joinAll()
    if (
        requestId == vm.plexGeneration && hasOnlyEmptySections(vm.items)
    ) {
      MediaServerContentViewModel.showFirstError(vm)
    }
  } catch (e: CancellationException) {
    // Cancellation is rethrown so the general Exception handler below does not swallow it.
    throw e
  } catch (e: Exception) {
    // Errors from outdated requests are dropped without being reported.
    if (requestId == vm.plexGeneration) {
      MediaServerContentViewModel.handleLoadError(vm, e)
    }
  } finally {
    finishRequest()
  }
}
