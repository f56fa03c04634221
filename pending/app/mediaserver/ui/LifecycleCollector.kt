/*
 * While the fragment's view is resumed, feeds Diagnostics.refreshInterval into a
 * MediaPositionCollector; collection stops below RESUMED and restarts on each resume.
 */
package app.mediaserver.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.data.model.Diagnostics
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class LifecycleCollector(private val fragment: MediaServerContentFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            Diagnostics.refreshInterval.collect(MediaPositionCollector(fragment))
        }
    }
}
