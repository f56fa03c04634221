/*
 * collectEvents suspends until the view lifecycle is destroyed, starting collection each time the
 * view resumes and cancelling it when the view drops below resumed.
 */
package app.continuewatching

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import app.data.model.Diagnostics

/**
 * Collects [Diagnostics.refreshInterval] into a [ContentFlowCollector] while the
 * fragment's view is resumed.
 */
class LifecycleCollectionJob(
    private val fragment: MediaServerContentFragment
) {

    suspend fun collectEvents() {
        val owner = fragment.viewLifecycleOwner
        val state = Lifecycle.State.RESUMED
        owner.repeatOnLifecycle(state) {
            // Each resume creates a new ContentFlowCollector, so no collector state carries over
            // between pauses.
            Diagnostics.refreshInterval.collect(ContentFlowCollector(fragment))
        }
    }
}
