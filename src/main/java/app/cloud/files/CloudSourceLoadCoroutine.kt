/*
 * Suspends for as long as it collects the media source service's source flow. Every emitted list
 * goes to a collector that shares these states and preferences. The call returns only when the
 * flow completes, and it ends early if the calling coroutine is cancelled.
 */
package app.cloud.files

import androidx.compose.runtime.MutableState
import app.media.MediaSourceService
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

/**
 * 클라우드 저장소의 소스 목록 flow를 수집합니다.
 */
class CloudSourceLoadCoroutine(
        private val fragment: TVCloudStorageFragment,
        private val prefs: CloudBrowserPrefs,
        private val sourcesState: MutableState<List<PlayerSource>>,
        private val selectedState: MutableState<PlayerSource?>
) {
    suspend fun load() {
        // requireActivity throws when the fragment is not attached to an activity.
        val mediaSourceService = MediaSourceService.getService(fragment.requireActivity().application)
        mediaSourceService.sources.collect(
                CloudSourceFlowCollector(prefs, fragment, sourcesState, selectedState)
        )
    }
}
